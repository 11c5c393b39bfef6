// Stand-in for CheckVersionLib's CustomVersionDialogListener (com.allenliu.versionchecklib 2.2.1,
// not served): makes the app's own update dialog.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
