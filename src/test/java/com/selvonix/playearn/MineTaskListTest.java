/*
 * Tests the "my tasks" list screen and the audit rule in task lists using orders created through
 * submitOrder and accept. Orders with a proof path that was never uploaded are refused in audit,
 * so the tests can produce orders that are under audit, refused or waiting to be submitted. tab
 * switches the status tab and reads the text of the fragment that is now current, and the tests
 * then check where tapping an order leads: the detail, the refusal reason, or resubmission.
 */
package com.selvonix.playearn;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.selvonix.playearn.module.auditFail.TaskAuditFailActivity;
import com.selvonix.playearn.module.taskDetail.register.TaskDetailRegisterActivity;
import com.selvonix.playearn.module.taskSubmit.resgiter.TaskSubmitRegisterActivity;
import com.selvonix.playearn.utils.ActivityNavigator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTaskListTest extends AppTest {

    /** Submits an order whose proof image never reached the object store, so the audit refuses it. */
    private static String submitUnuploaded(String taskId, String demand) {
        // Returns what submitOrder returns, which is used below as the order id.
        return submitOrder(taskId, demand, "/taskcomplete/" + taskId + "/never-uploaded.jpg");
    }

    /** Opens a status tab and waits for its page to show the text. */
    private static String tab(Activity screen, String title, String expected) {
        // Taps the tab whose text is title inside the tab strip, which moves the view pager to
        // that page.
        tap(viewWithText(screen.findViewById(R.id.sl_mine_task_type), title));
        ViewPager pager = screen.findViewById(R.id.fl_view_pager);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the fragment for the pager's current item after the tap.
        String tag = "android:switcher:" + R.id.fl_view_pager + ":" + pager.getCurrentItem();
        Fragment page = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
        // The lambda captures page, so page must be effectively final; waiting on that page's own
        // view keeps other pages' text out of the check.
        await("the tab " + title, () -> texts(page.getView()).contains(expected));
        return texts(page.getView());
    }

    @Test // J35, J36 rule: a task under audit is not opened from a list, a free one is
    public void taskUnderAuditIsNotOpenedFromAList() {
        loginAs("o_t_mine_audit_" + System.nanoTime());
        submitUnuploaded("101", "[{\"id\":\"d1\",\"value\":\"13800001111\"},{\"id\":\"d2\",\"value\":\"张三\"}]");
        // Opens the list of task type "1" titled 高额注册 from the host activity.
        Activity list = open(host -> ActivityNavigator.startTaskListOperation(host, "1", "高额注册"));
        await("the list", () -> texts(list).contains("[开通理财账户]"));
        tapText(list, "注册记账本App");
        // Tapping a task under audit only shows a toast, and the next assertion checks that it
        // started nothing.
        assertEquals("任务审核中", lastToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        tapText(list, "开通理财账户");
        // The free task, 102, opens its register detail screen.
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
        // Runs the clock 5.5 s ahead, which is expected to move order 102 to refused; 101 is
        // submitted after that, so it is still under audit when the list loads.
        runUntil(System.currentTimeMillis() + 5500);
        submitUnuploaded("101", "[{\"id\":\"d1\",\"value\":\"13800001111\"},{\"id\":\"d2\",\"value\":\"张三\"}]");
        Activity screen = open(ActivityNavigator::startMineTaskList);
        String all = tab(screen, "全部", "[下载速读小说试玩]");
        // The All tab lists all three orders in this order, each with its reward, status and
        // action text.
        assertTrue(all, all.contains("[注册记账本App][3元][审核中][待审核][开通理财账户][5元][未通过][查看原因][下载速读小说试玩][1元][已领取][去提交]"));
        // The audit tab's page text must be exactly the one order, which proves the other orders
        // are filtered out.
        assertEquals("[注册记账本App][3元][审核中][待审核]", tab(screen, "审核中", "[注册记账本App]"));
        tab(screen, "待提交", "[下载速读小说试玩]");
        tapText(screen, "下载速读小说试玩");
        started(screen, TaskDetailRegisterActivity.class, "103");
        assertEquals("[开通理财账户][5元][未通过][查看原因]", tab(screen, "未通过", "[开通理财账户]"));
        tapText(screen, "开通理财账户");
        // The intent that the tap started for 102 is launched explicitly so the reason screen can
        // be driven.
        Activity reason = launch(TaskAuditFailActivity.class, started(screen, TaskAuditFailActivity.class, "102"));
        await("the reason", () -> texts(reason).contains("[提交的截图未找到, 请重新上传]"));
        tap(reason, R.id.tx_ok);
        Activity detail = follow(reason);
        await("the detail", () -> texts(detail).contains("[已拒绝, 重新提交]"));
        tap(detail, R.id.tx_task_detail_get);
        // The resubmit screen must receive the id of the refused order returned by submitOrder,
        // not a new order.
        assertEquals(refused, started(detail, TaskSubmitRegisterActivity.class, "102").getStringExtra("keyBundleOrderId"));
    }
}
