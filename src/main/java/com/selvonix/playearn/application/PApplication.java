/*
 * Application entry point: it installs MultiDex while the base context is attached, then in
 * onCreate runs PAppInitializer's setup followed by Bugly. initBeta holds a separate Bugly Beta
 * upgrade setup whose listeners only log.
 */
package com.selvonix.playearn.application;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.selvonix.playearn.R;
import com.selvonix.playearn.module.main.MainActivity;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

public class PApplication extends Application {

    public static String TAG = "CMApplication";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so that classes in secondary dex
        // files can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Library setup in init runs before Bugly starts, so network, logging and SDKs are ready
        // first.
        super.onCreate();
        PAppInitializer.getInstance().init(this);

        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Bugly Beta 版本升级配置
     */
    private void initBeta() {
        // With these settings, Beta starts automatically and checks for upgrades on its own, 1000
        // ms after init.
        Beta.autoInit = true;

        Beta.autoCheckUpgrade = true;

        Beta.initDelay = 1000;

        // The launcher icon serves as the large and small notification icons and as the default
        // banner.
        Beta.largeIconId = R.mipmap.ic_launcher;
        Beta.smallIconId = R.mipmap.ic_launcher;
        Beta.defaultBannerId = R.mipmap.ic_launcher;

        // 设置sd卡的Download为更新资源保存目录
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        Beta.showInterruptedStrategy = false;

        // Upgrade dialogs are allowed only on MainActivity.
        Beta.canShowUpgradeActs.add(MainActivity.class);

        // The download and upgrade-state listeners only log under TAG and change no state.
        Beta.downloadListener = new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                Log.d(TAG, "downloadListener receive apk file");
            }

            @Override
            public void onCompleted(DownloadTask task) {
                Log.d(TAG, "downloadListener download apk file success");
            }

            @Override
            public void onFailed(DownloadTask task, int code, String extMsg) {
                Log.d(TAG, "downloadListener download apk file fail");
            }
        };

        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeFailed(boolean isManual) {
                Log.d(TAG, "upgradeStateListener upgrade fail");
            }

            @Override
            public void onUpgradeSuccess(boolean isManual) {
                Log.d(TAG, "upgradeStateListener upgrade success");
            }

            @Override
            public void onUpgradeNoVersion(boolean isManual) {
                Log.d(TAG, "upgradeStateListener upgrade has no new version");
            }

            @Override
            public void onUpgrading(boolean isManual) {
                Log.d(TAG, "upgradeStateListener upgrading");
            }

            @Override
            public void onDownloadCompleted(boolean isManual) {
                Log.d(TAG, "upgradeStateListener download apk file success");
            }
        };

        // Bugly is initialized last, after every Beta field above has been set, so it picks up
        // this configuration.
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

}
