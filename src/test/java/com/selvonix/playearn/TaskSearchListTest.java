/*
 * Tests task search, the featured-type list and the filter list. search types a key and taps the
 * search button; at gives the index of a bracketed text in the screen's text, or -1, and serves
 * both as a presence check and to compare the order of rows. The tests wait for the expected row,
 * then check which other rows are present or absent and which detail screen a tap starts.
 */
package com.selvonix.playearn;

import android.app.Activity;

import com.selvonix.playearn.data.ServerConfigManager;
import com.selvonix.playearn.module.main.MainActivity;
import com.selvonix.playearn.module.taskDetail.register.TaskDetailRegisterActivity;
import com.selvonix.playearn.utils.ActivityNavigator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskSearchListTest extends AppTest {

    private static void search(Activity screen, String key) {
        type(screen, R.id.edit_search, key);
        tap(screen, R.id.tx_search);
    }

    private static int at(Activity screen, String text) {
        // Returns -1 for absent text, which compares below any row, so order checks only hold when
        // both texts are present.
        return texts(screen).indexOf("[" + text + "]");
    }

    @Test // J34, J35: a key finds the matching tasks; a row opens its detail
    public void searchFindsTasksAndOpensOne() {
        loginAs("o_t_search_ok_" + System.nanoTime());
        Activity screen = open(ActivityNavigator::startTaskSearch);
        assertTrue(texts(screen).contains("[搜索任务]"));
        search(screen, "小说");
        // "小说" matches only the novel task; the bookkeeping task must be absent.
        await("the result", () -> at(screen, "下载速读小说试玩") >= 0);
        assertTrue(at(screen, "注册记账本App") < 0);
        // "账" matches both the bookkeeping task and the finance account task, and the novel task
        // drops out.
        search(screen, "账");
        await("the second result", () -> at(screen, "注册记账本App") >= 0);
        assertTrue(at(screen, "开通理财账户") >= 0 && at(screen, "下载速读小说试玩") < 0);
        tapText(screen, "开通理财账户");
        started(screen, TaskDetailRegisterActivity.class, "102");
    }

    @Test // J34, J35 error paths: empty key, logged-out tap, no match
    public void emptyKeyLoggedOutAndNoMatchAreRefused() {
        Activity screen = open(ActivityNavigator::startTaskSearch);
        search(screen, "App");
        await("the result", () -> at(screen, "注册记账本App") >= 0);
        tapText(screen, "注册记账本App");
        // Logged out, tapping a row gives a toast and starts no detail.
        assertEquals("请先登录", lastToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        search(screen, "");
        assertEquals("请输入搜索关键词", lastToast());
        // After the empty-key refusal, 300 ms pass and the earlier results are still listed.
        runUntil(System.currentTimeMillis() + 300);
        assertTrue(at(screen, "注册记账本App") >= 0);
        search(screen, "没有这个任务");
        String empty = screen.getString(R.string.lb_empty_search);
        // A key that matches nothing shows the empty-search text from the string resources.
        await("the search-empty state", () -> at(screen, empty) >= 0);
        assertTrue(at(screen, "注册记账本App") < 0);
    }

    @Test // J36: a featured type lists its tasks under its title and opens one
    public void featuredTypeListShowsItsTasks() {
        // Type "2" with the title "下载赚钱", which the list shows at its top.
        Activity list = open(host -> ActivityNavigator.startTaskListOperation(host, "2", "下载赚钱"));
        await("the list", () -> at(list, "下载速读小说试玩") >= 0);
        assertTrue(at(list, "下载赚钱") >= 0);
        assertTrue(at(list, "注册记账本App") < 0);
        tapText(list, "下载速读小说试玩");
        started(list, TaskDetailRegisterActivity.class, "103");
    }

    @Test // J37: the list follows the sort and filter popups, with filters from the cached home
    public void filterListSortsAndFilters() {
        loginAs("o_t_filter_" + System.nanoTime());
        // The filter options come from the home config, so the main screen loads and caches it
        // first.
        launch(MainActivity.class, null);
        await("the cached home", () -> ServerConfigManager.getInstance().getHomeConfig() != null);
        Activity list = open(ActivityNavigator::startTaskFilterList);
        await("the list", () -> at(list, "关注好物推荐公众号") >= 0);
        // By default, the bookkeeping task (3 yuan) is listed before the finance task (5 yuan).
        assertTrue(at(list, "注册记账本App") < at(list, "开通理财账户"));
        tap(list, R.id.view_tab_right);
        tapText(list, "价格最高");
        // Sorting by highest price puts the 5 yuan finance task first.
        await("the sorted list", () -> at(list, "开通理财账户") < at(list, "注册记账本App"));
        tap(list, R.id.view_tab_left);
        // The filter popup offers "不限" but not "高额注册".
        assertTrue(texts(list).contains("[不限]") && !texts(list).contains("[高额注册]"));
        // Picking the download type and confirming leaves the novel task and drops the bookkeeping
        // task.
        tapText(list, "下载任务");
        tap(list, R.id.tx_submit);
        await("the filtered list", () -> at(list, "注册记账本App") < 0);
        assertTrue(at(list, "下载速读小说试玩") >= 0);
        tapText(list, "下载速读小说试玩");
        started(list, TaskDetailRegisterActivity.class, "103");
    }
}
