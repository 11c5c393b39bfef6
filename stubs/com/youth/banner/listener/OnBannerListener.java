// Stand-in for Banner's OnBannerListener (com.youth.banner 1.4.10, not served).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
