// Stand-in for CheckVersionLib's UIData (com.allenliu.versionchecklib 2.2.1, not served): what the
// update dialog is about, here only the APK's URL.
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    private String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
