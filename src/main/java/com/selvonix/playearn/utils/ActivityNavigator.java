/*
 * Starts each screen of the app from a given Activity, with one static method for each target.
 * Most methods pack their string arguments into a Bundle under fixed keys through BundleBuilder,
 * then pass it to startActivityWithBundle, which applies slide animations. startMain instead
 * passes no bundle and uses a fade. Both routes end in startActivityWithAnim, which hands the
 * launch to ActivityUtils.startActivity.
 */
package com.selvonix.playearn.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selvonix.playearn.R;
import com.selvonix.playearn.module.about.AboutActivity;
import com.selvonix.playearn.module.appSetting.AppSettingActivity;
import com.selvonix.playearn.module.auditFail.TaskAuditFailActivity;
import com.selvonix.playearn.module.bindMobilePhone.BindMobilePhoneActivity;
import com.selvonix.playearn.module.buyMember.BuyMemberActivity;
import com.selvonix.playearn.module.main.MainActivity;
import com.selvonix.playearn.module.mine.account.MineAccountActivity;
import com.selvonix.playearn.module.mine.fans.MineFansActivity;
import com.selvonix.playearn.module.mine.income.all.MineIncomeAllActivity;
import com.selvonix.playearn.module.mine.income.fans.MineIncomeFansActivity;
import com.selvonix.playearn.module.mine.income.task.MineIncomeTaskActivity;
import com.selvonix.playearn.module.mine.taskList.MineTaskListActivity;
import com.selvonix.playearn.module.mine.withdraw.MineWithDrawListActivity;
import com.selvonix.playearn.module.newerTask.NewerTaskActivity;
import com.selvonix.playearn.module.search.TaskSearchActivity;
import com.selvonix.playearn.module.taskDetail.register.TaskDetailRegisterActivity;
import com.selvonix.playearn.module.taskDetailGet.register.TaskDetailGetRegisterActivity;
import com.selvonix.playearn.module.taskList.filterList.TaskFilterListActivity;
import com.selvonix.playearn.module.taskList.operation.TaskListOperationActivity;
import com.selvonix.playearn.module.taskSubmit.resgiter.TaskSubmitRegisterActivity;
import com.selvonix.playearn.webbrowser.x5.PX5WebBrowserActivity;

public class ActivityNavigator {


    /**
     * The private constructor means the class is used only through its static methods.
     */
    private ActivityNavigator() {
    }


    /**
     * 启动主界面
     */
    public static void startMain(Activity activity) {
        // The bundle here is null, so startActivityWithAnim takes its no-extras branch; startMain
        // is the only method in this class that does so.
        startActivityWithAnim(activity, MainActivity.class, null,
                R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    /**
     * 任务搜索界面
     */
    public static void startTaskSearch(Activity activity){
        // An empty bundle still goes through the bundle branch of startActivityWithAnim, because
        // only null selects the other branch. This keeps every argument-free screen on the slide
        // animation path.
        Bundle bundle = new BundleBuilder().build();
        startActivityWithBundle(activity, TaskSearchActivity.class, bundle);
    }

    /**
     * 任务详情注册界面
     */
    public static void startTaskDetailRegister(Activity activity, String taskId) {
        // The id is stored under "keyBundleTaskId"; renaming a key string here changes the extra
        // name that the launched activity receives.
        Bundle bundle = new BundleBuilder().put("keyBundleTaskId",
                taskId)
                .build();
        startActivityWithBundle(activity, TaskDetailRegisterActivity.class, bundle);
    }

    /**
     *   任务详情取号界面
     */
    public static void startTaskDetailGetRegister(Activity activity, String taskId, String orderId) {
        // Uses the same task-id key as the detail screen and adds the order id under its own key.
        Bundle bundle = new BundleBuilder().put("keyBundleTaskId",
                taskId)
                .put("keyBundleOrderId", orderId)
                .build();
        startActivityWithBundle(activity, TaskDetailGetRegisterActivity.class, bundle);
    }

    /**
     * 任务提交界面
     */
    public static void startTaskSubmitRegister(Activity activity, String taskId, String taskName, String orderId) {
        // Carries three string extras: task id, task name and order id. A null argument is stored
        // as a null value under its key rather than left out.
        Bundle bundle = new BundleBuilder().put("keyBundleTaskId",
                taskId)
                .put("keyBundleTaskName", taskName)
                .put("keyBundleOrderId", orderId)
                .build();
        startActivityWithBundle(activity, TaskSubmitRegisterActivity.class, bundle);
    }

    /**
     * 购买会员的界面
     */
    public static void startBuyMember(Activity activity) {
        // Users for whom isVip is true get a toast and no screen is started. Logged-out users
        // always reach the purchase screen, because isVip returns false for them.
        if (PPUtils.isVip()) {
            ToastUtils.showShort("您已经尊贵的黄金会员");
            return ;
        }
        Bundle bundle = new BundleBuilder().build();
        startActivityWithBundle(activity, BuyMemberActivity.class, bundle);
    }

    /**
     * 我的粉丝界面
     */
    public static void startMineFans(Activity activity) {
        Bundle bundle = new BundleBuilder().build();
        startActivityWithBundle(activity, MineFansActivity.class, bundle);
    }

    /**
     * 个人任务列表
     */
    public static void startMineTaskList(Activity activity) {
        Bundle bundle = new BundleBuilder().build();
        startActivityWithBundle(activity, MineTaskListActivity.class, bundle);
    }

    /**
     * 提现列表
     */
    public static void startMineWithdrawList(Activity activity) {
        Bundle bundle = new BundleBuilder().build();
        startActivityWithBundle(activity, MineWithDrawListActivity.class, bundle);
    }

    /**
     * 全部收益
     */
    public static void startMineIncomeAll(Activity activity) {
        Bundle bundle = new BundleBuilder().build();
        startActivityWithBundle(activity, MineIncomeAllActivity.class, bundle);
    }

    /**
     * 任务收益详情
     */
    public static void startMineIncomeTask(Activity activity) {
        Bundle bundle = new BundleBuilder().build();
        startActivityWithBundle(activity, MineIncomeTaskActivity.class, bundle);
    }

    /**
     * 粉丝收益详情
     */
    public static void startMineIncomeFans(Activity activity) {
        Bundle bundle = new BundleBuilder().build();
        startActivityWithBundle(activity, MineIncomeFansActivity.class, bundle);
    }

    /**
     * 账号设置界面
     */
    public static void startMineAccount(Activity activity) {
        Bundle bundle = new BundleBuilder().build();
        startActivityWithBundle(activity, MineAccountActivity.class, bundle);
    }

    /**
     * 绑定手机号码
     */
    public static void startBindMobilePhone(Activity activity) {
        Bundle bundle = new BundleBuilder().build();
        startActivityWithBundle(activity, BindMobilePhoneActivity.class, bundle);
    }

    /**
     * 新手任务
     */
    public static void startNewerTask(Activity activity) {
        Bundle bundle = new BundleBuilder().build();
        startActivityWithBundle(activity, NewerTaskActivity.class, bundle);
    }

    /**
     * 设置界面
     */
    public static void startAppSetting(Activity activity) {
        Bundle bundle = new BundleBuilder().build();
        startActivityWithBundle(activity, AppSettingActivity.class, bundle);
    }

    /**
     * 审核失败界面
     */
    public static void startTaskAuditFail(Activity activity, String taskId) {
        // The audit-fail screen receives only the task id, under the same key that the detail
        // screens use.
        Bundle bundle = new BundleBuilder().put("keyBundleTaskId",
                taskId)
                .build();
        startActivityWithBundle(activity, TaskAuditFailActivity.class, bundle);
    }

    /**
     * 关于我们
     */
    public static void startAbout(Activity activity) {
        Bundle bundle = new BundleBuilder().build();
        startActivityWithBundle(activity, AboutActivity.class, bundle);
    }

    /**
     * 任务分类列表
     */
    public static void startTaskFilterList(Activity activity) {
        Bundle bundle = new BundleBuilder().build();
        startActivityWithBundle(activity, TaskFilterListActivity.class, bundle);
    }

    /**
     * 运营任务列表
     */
    public static void startTaskListOperation(Activity activity, String taskListType, String title) {
        // Both the list type and the title are passed as strings exactly as the caller gives them,
        // with no check here.
        Bundle bundle = new BundleBuilder().put("keyBundleTaskListType", taskListType)
                .put("keyBundleTitle", title)
                .build();
        startActivityWithBundle(activity, TaskListOperationActivity.class, bundle);
    }

    /**
     * X5内核的自定义浏览器
     */
    public static void startX5WebBrowser(Activity activity, String loadUrl) {
        // The URL is stored under "webViewLoadUrl" as given, without checking or encoding.
        Bundle bundle = new BundleBuilder().put("webViewLoadUrl", loadUrl)
                .build();
        startActivityWithBundle(activity, PX5WebBrowserActivity.class, bundle);
    }

    /**
     * Shared entry for every screen except the main one, fixing the animation pair to slide in
     * from the right and slide out to the left.
     */
    private static void startActivityWithBundle(Activity activity, @NonNull Class<? extends Activity> clazz, Bundle bundle) {
        startActivityWithAnim(activity, clazz, bundle, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Picks the ActivityUtils overload by whether a bundle exists; with a null bundle the launch
     * carries no extras at all.
     */
    private static void startActivityWithAnim(Activity activity, @NonNull Class<? extends Activity> clazz, Bundle bundle, int enterAnim, int exitAnim) {
        if (bundle != null) {
            ActivityUtils.startActivity(bundle, activity, clazz, enterAnim, exitAnim);
        } else {
            ActivityUtils.startActivity(activity, clazz, enterAnim, exitAnim);
        }
    }

    /**
     * A minimal fluent builder around one Bundle: each put writes into that Bundle and returns the
     * builder. build returns that same Bundle instance, so later puts on the builder would change
     * a bundle that has already been built.
     */
    private static class BundleBuilder {
        private Bundle bundle = new Bundle();

        public BundleBuilder() {
        }

        public BundleBuilder put(String key, String value) {
            bundle.putString(key, value);
            return BundleBuilder.this;
        }

        public Bundle build() {
            return bundle;
        }
    }

}
