/*
 * Checks what happens when the app starts under Robolectric: the Application's setup of the
 * network client, LoadSir and the game SDK, the fetch and storage of the server config, and the
 * splash screen's two permission paths. Each test runs on the fresh Application and reset
 * singletons that AppTest provides. It drives the main looper itself with idle, advance and await,
 * so delays and network answers happen only when a test lets them.
 */
package com.selvonix.playearn;

import android.Manifest;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPUtils;
import com.cmcm.cmgame.util.AppInfo;
import com.kingja.loadsir.core.LoadSir;
import com.lzy.okgo.OkGo;
import com.selvonix.playearn.application.PApplication;
import com.selvonix.playearn.data.ServerConfigManager;
import com.selvonix.playearn.module.main.MainActivity;
import com.selvonix.playearn.module.splash.SplashActivity;
import com.selvonix.playearn.utils.PPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTest {

    /** J01: the manifest's Application runs every init step: network, LoadSir, game SDK. */
    @Test
    public void applicationStartSetsUpNetworkLoadSirAndGameSdk() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PApplication);
        // The retry count of 3 comes from the app's own OkGo setup at start.
        assertEquals(3, OkGo.getInstance().getRetryCount());
        assertSame(app, AppInfo.INSTANCE.getContext());
        assertEquals("YOUR_CM_GAME_APP_ID", AppInfo.INSTANCE.getAppId());
        // The SDK's host must be the test backend's URL, so the game SDK's requests reach that
        // backend too.
        assertEquals(TestBackend.get().url(), AppInfo.INSTANCE.getHost());
        // The page gets a parent first because registering puts LoadSir's load layout in the
        // page's place inside that parent, which leaves the page itself INVISIBLE.
        FrameLayout parent = new FrameLayout(app);
        View page = new View(app);
        parent.addView(page);
        LoadSir.getDefault().register(page);
        assertEquals(View.INVISIBLE, page.getVisibility());
    }

    /** J02: the server config fetched at start is stored, and the next run reads it before any fetch. */
    @Test
    public void startFetchesAndStoresServerConfig() throws Exception {
        // The config fetch does not finish on the main thread, so this polls until the stored JSON
        // holds the expected share title.
        await("the stored config", new Condition() {
            @Override
            public boolean holds() {
                return SPUtils.getInstance("pdAllConfig").getString("keyServerConfig").contains("做任务, 赚零花钱");
            }
        });
        // Nulling the singleton's instance field drops the config held in memory, so the title
        // below can only come from the preferences written above.
        restart(ServerConfigManager.class);
        assertEquals("做任务, 赚零花钱", PPUtils.getWxShareTitle());
    }

    /** J05: with the permissions granted the splash opens the main screen after its delay. */
    @Test
    public void splashWithPermissionsOpensMainAfterDelay() {
        // With both permissions granted, the splash asks for nothing and goes straight to its
        // timer.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = launch(SplashActivity.class, null);
        // Right after launch nothing has been started yet; the 400 ms advance below lets the delay
        // run out.
        assertNull(Shadows.shadowOf(splash).peekNextStartedActivity());
        advance(400);
        assertTrue(follow(splash) instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    /** J05: denied permissions show the dialog whose button opens the app's settings page. */
    @Test
    public void splashWithDeniedPermissionsShowsSettingsDialog() {
        // No permissions are granted here, so the splash asks for them, and the recorded request
        // supplies the code and names to answer with.
        SplashActivity splash = launch(SplashActivity.class, null);
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(splash).getLastRequestedPermission();
        assertNotNull(asked);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        advance(400);
        // Robolectric records the permission request as a started intent, and this call takes it
        // off the queue, which lets the later call return the settings intent.
        assertTrue(Shadows.shadowOf(splash).getNextStartedActivity().getAction().endsWith("REQUEST_PERMISSIONS"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.permission_btn).performClick();
        Intent settings = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
    }
}
