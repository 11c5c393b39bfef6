package com.selvonix.playearn;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.selvonix.playearn.manager.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The README's start command (not part of the test run): starts the app the way Android does,
 * from the activity with the LAUNCHER filter, against the backend stand-in, and prints what each
 * screen shows. The user grants the permissions the splash screen asks for.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        // The backend stand-in prints each request; the app's own HTTP body log is left out here.
        Logger.getLogger("OkGo").setLevel(Level.WARNING);
        // AppTest marks the warm popup as already shown. Clearing the flag here lets this run show
        // the popup as a user would see it.
        SessionManager.getInstance().setWarmPopupShown(false);
        // The permissions are granted ahead of time, so the splash moves on without asking.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity with the launcher filter is taken as the entry. get(0) throws if the
        // manifest declares none.
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
        Activity splash = launch(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), launcher);
        show(splash, "");
        // 1000 ms is more than the splash delay; the test that checks the delay passes with 400.
        advance(1000);
        final Activity main = follow(splash);
        await("the home page's task list", new Condition() {
            @Override
            public boolean holds() {
                return texts(main).contains("剩余");
            }
        });
        show(main, "首页");
        for (String tab : new String[]{"游戏", "会员中心", "我的"}) {
            tapText(main, tab);
            advance(500);
            show(main, tab);
        }
    }

    private static void show(Activity screen, String tab) {
        System.out.println("== " + screen.getClass().getSimpleName()
                + (tab.isEmpty() ? "" : " / " + tab) + " ==");
        // Adjacent brackets get a space between them, so each text stands apart in the output.
        System.out.println(texts(screen).replace("][", "] ["));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is printed, because the latest dialog may already be
        // dismissed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()).replace("][", "] ["));
        }
    }
}
