package com.selvonix.playearn;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.selvonix.playearn.module.auditFail.TaskAuditFailActivity;
import com.selvonix.playearn.module.taskDetail.register.TaskDetailRegisterActivity;
import com.selvonix.playearn.module.taskSubmit.resgiter.TaskSubmitRegisterActivity;
import com.selvonix.playearn.utils.ActivityNavigator;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTaskListTest extends AppTest {

    /** Posts one of the app's requests as its presenters do, and returns the answer's data. */
    private static JsonObject post(String url, Map<String, String> params) {
        JsonObject[] data = {null};
        boolean[] answered = {false};
        OkGo.<PNormalResponse<JsonObject>>post(url).params(params).execute(new JsonCallback<PNormalResponse<JsonObject>>() {
            @Override
            public void onSuccess(Response<PNormalResponse<JsonObject>> response) {
                data[0] = response.body().getData();
                answered[0] = true;
            }

            @Override
            public void onError(Response<PNormalResponse<JsonObject>> response) {
                super.onError(response);
                answered[0] = true;
            }
        });
        await(url, () -> answered[0]);
        return data[0];
    }

    private static String accept(String taskId) {
        return post(PHttpConstants.getUrlAcceptOrder(), PHttpParams.Builder.getParamAcceptOrder(taskId)).get("orderId").getAsString();
    }

    /** Submits an order whose proof image never reached the object store, so the audit refuses it. */
    private static String submitUnuploaded(String taskId, String demand) {
        String orderId = accept(taskId);
        post(PHttpConstants.getCompleteTask(), PHttpParams.Builder.getCompleteTask(orderId, demand,
                Collections.singletonList("/taskcomplete/" + taskId + "/never-uploaded.jpg")));
        return orderId;
    }

    /** Opens a status tab and waits for its page to show the text. */
    private static String tab(Activity screen, String title, String expected) {
        tap(viewWithText(screen.findViewById(R.id.sl_mine_task_type), title));
        ViewPager pager = screen.findViewById(R.id.fl_view_pager);
        String tag = "android:switcher:" + R.id.fl_view_pager + ":" + pager.getCurrentItem();
        Fragment page = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
        await("the tab " + title, () -> texts(page.getView()).contains(expected));
        return texts(page.getView());
    }

    private static Intent started(Activity from, Class<?> screen, String taskId) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(taskId, next.getStringExtra("keyBundleTaskId"));
        return next;
    }

    @Test // J35, J36 rule: a task under audit is not opened from a list, a free one is
    public void taskUnderAuditIsNotOpenedFromAList() {
        loginAs("o_t_mine_audit_" + System.nanoTime());
        submitUnuploaded("101", "[{\"id\":\"d1\",\"value\":\"13800001111\"},{\"id\":\"d2\",\"value\":\"张三\"}]");
        Activity list = open(host -> ActivityNavigator.startTaskListOperation(host, "1", "高额注册"));
        await("the list", () -> texts(list).contains("[开通理财账户]"));
        tapText(list, "注册记账本App");
        assertEquals("任务审核中", lastToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        tapText(list, "开通理财账户");
        started(list, TaskDetailRegisterActivity.class, "102");
    }

    @Test // J50 error path: no orders show the empty state
    public void noOrdersShowTheEmptyState() {
        loginAs("o_t_mine_none_" + System.nanoTime());
        Activity screen = open(ActivityNavigator::startMineTaskList);
        assertTrue(texts(screen).contains("[我的任务]"));
        tab(screen, "全部", "[暂无任务]");
    }

    @Test // J50, J49: each status lists its orders and opens the detail or, refused, the reason and redo
    public void ordersListByStatusAndOpenWhereTheirStatusSends() {
        loginAs("o_t_mine_" + System.nanoTime());
        accept("103");
        String refused = submitUnuploaded("102", "[{\"id\":\"d1\",\"value\":\"张三\"},{\"id\":\"d2\",\"value\":\"110101199003071234\"}]");
        long audited = System.currentTimeMillis() + 5500;
        await("the audit", () -> System.currentTimeMillis() > audited);
        submitUnuploaded("101", "[{\"id\":\"d1\",\"value\":\"13800001111\"},{\"id\":\"d2\",\"value\":\"张三\"}]");
        Activity screen = open(ActivityNavigator::startMineTaskList);
        String all = tab(screen, "全部", "[下载速读小说试玩]");
        assertTrue(all, all.contains("[注册记账本App][3元][审核中][待审核][开通理财账户][5元][未通过][查看原因][下载速读小说试玩][1元][已领取][去提交]"));
        assertEquals("[注册记账本App][3元][审核中][待审核]", tab(screen, "审核中", "[注册记账本App]"));
        tab(screen, "待提交", "[下载速读小说试玩]");
        tapText(screen, "下载速读小说试玩");
        started(screen, TaskDetailRegisterActivity.class, "103");
        assertEquals("[开通理财账户][5元][未通过][查看原因]", tab(screen, "未通过", "[开通理财账户]"));
        tapText(screen, "开通理财账户");
        Activity reason = launch(TaskAuditFailActivity.class, started(screen, TaskAuditFailActivity.class, "102"));
        await("the reason", () -> texts(reason).contains("[提交的截图未找到, 请重新上传]"));
        tap(reason, R.id.tx_ok);
        Activity detail = follow(reason);
        await("the detail", () -> texts(detail).contains("[已拒绝, 重新提交]"));
        tap(detail, R.id.tx_task_detail_get);
        assertEquals(refused, started(detail, TaskSubmitRegisterActivity.class, "102").getStringExtra("keyBundleOrderId"));
    }
}
