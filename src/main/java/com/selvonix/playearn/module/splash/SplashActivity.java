/*
 * Gates entry to the app on runtime permissions. Each resume first finishes the splash if its task
 * already holds other activities; otherwise it checks the required permissions. When they are
 * held, any settings dialog is dismissed and the main page opens after a short delay. When they
 * are missing, two permissions are requested through AndPermission, and a denial shows a dialog
 * whose positive button opens the app settings. While that dialog is showing, later resumes skip a
 * new request, so coming back from settings re-checks without prompting again.
 */
package com.selvonix.playearn.module.splash;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.selvonix.library.ui.activity.BaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.common.PConstant;
import com.selvonix.playearn.common.widget.CustomDialogHelper;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.selvonix.playearn.utils.AppSettingsHelper;
import com.selvonix.playearn.utils.PermissionUtils;
import com.selvonix.playearn.utils.thread.DelayUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";

    /**
     * Holds the dialog from the last denial, or null. checkPermissions reads it to avoid stacking
     * a second request, and dismissPermissionDialog clears it.
     */
    private Dialog permissionDialog;

    @Override
    protected boolean isBackEnable() {
        return false;
    }

    @Override
    protected boolean useImmersionMode() {
        return false;
    }

    private void handleIntent(Intent intent) {
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEventListener() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i(TAG, this.getClass().getSimpleName() + ".onNewIntent");
        handleIntent(getIntent());
    }


    @Override
    protected void onResume() {
        super.onResume();

        // When the task already holds other activities, the splash closes at once and asks for no
        // permissions.
        if (!isOnlyActivity()) {
            LogUtils.d(TAG, "oncreate finish");
            finish();
            return;
        }

        checkPermissions();
    }

    private boolean isOnlyActivity() {
        try {
            ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            // Only the most recent task is fetched, and its activity count decides the result.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = taskInfoList.get(0);
            return runningTaskInfo.numActivities == 1;
        } catch (Throwable e) {
            LogUtils.e(TAG + "::isFirst", "get running task fail : %s", e.toString());
        }
        // If the task query throws, the splash is treated as the only activity, so the permission
        // check still runs.
        return true;
    }

    // 显示权限对话框
    private void showPermissionDialog() {
        permissionDialog = CustomDialogHelper.showPermissionDialog(this, new CustomDialogHelper.ButtonOnclickListener() {
            @Override
            public void positiveClicked(View view, Dialog dialog) {
                // After the settings screen is left, onResume runs checkPermissions again, which
                // dismisses this dialog once the permissions are held.
                AppSettingsHelper.openSettings(SplashActivity.this);
            }
        });
    }

    // 消失权限对话框
    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            // Nulling the field lets the next check issue a new request instead of returning
            // early.
            permissionDialog = null;
        }
    }

    private void checkPermissions() {
        // Runs on every resume, including the return from the settings screen or the system
        // prompt, so a grant made elsewhere is noticed here.
        if (PermissionUtils.checkPermissions(this, PConstant.PERMISSIONS)) {
            dismissPermissionDialog();
            enterMainPage();
        } else {
            // A visible dialog means a denial is already being shown, so no second system prompt
            // is stacked on it.
            if (permissionDialog != null && permissionDialog.isShowing()) {
                return;
            } else {
                AndPermission.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).onGranted(new Action() {
                    @Override
                    public void onAction(List<String> grantedPermissions) {
                        // 全部权限授权
                        enterMainPage();
                    }
                }).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> deniedPermissions) {
                        // Only a denial leads to the settings dialog; a grant goes straight to
                        // enterMainPage.
                        showPermissionDialog();
                    }
                }).start();
            }
        }
    }

    private void enterMainPage() {
        // Waits 400 ms before starting the main page, then finishes the splash so Back does not
        // return to it; a second call (the grant callback, then the resume after the prompt)
        // finds the splash finishing and starts nothing.
        DelayUtils.runOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                ActivityNavigator.startMain(SplashActivity.this);
                finish();
            }
        }, 400L);
    }

}
