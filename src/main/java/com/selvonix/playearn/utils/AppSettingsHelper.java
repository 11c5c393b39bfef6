package com.selvonix.playearn.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings (e.g. to grant a permission that was refused).
 */
public class AppSettingsHelper {

    private AppSettingsHelper() {
    }

    public static void openSettings(Activity activity) {
        // The package: URI selects this app's details page. Starting it from an activity needs no
        // new-task flag.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
