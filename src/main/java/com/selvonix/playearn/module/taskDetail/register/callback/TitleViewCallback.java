/*
 * Hook that hands a host the expiry-time TextView during info binding.
 */
package com.selvonix.playearn.module.taskDetail.register.callback;

import android.widget.TextView;

public interface TitleViewCallback {
  void bindTitleView(TextView textView);
}
