/*
 * Drives the home page of MainActivity under Robolectric and checks what it shows and where its
 * taps lead. Every test starts from home(), which launches the screen and waits for the task list
 * before reading the screen's bracketed text dump, tapping views or checking which activity was
 * started. The offline test points the playearn.server system property at a port with no listener
 * and restores it in a finally block, so later tests see the original server again. drag builds a
 * pull-down gesture out of raw touch events.
 */
package com.selvonix.playearn;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selvonix.playearn.data.ServerConfigManager;
import com.selvonix.playearn.module.main.MainActivity;
import com.selvonix.playearn.module.mine.income.all.MineIncomeAllActivity;
import com.selvonix.playearn.module.newerTask.NewerTaskActivity;
import com.selvonix.playearn.webbrowser.x5.PX5WebBrowserActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.IOException;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {

    /**
     * Launches the main screen and blocks until two task titles appear, so callers never assert
     * against a list that is still loading.
     */
    private MainActivity home() {
        final MainActivity main = launch(MainActivity.class, null);
        await("the home page", new Condition() {
            @Override
            public boolean holds() {
                return texts(main).contains("[注册记账本App]") && texts(main).contains("[高额注册]");
            }
        });
        return main;
    }

    /** J11: the home page shows banners, notices, the visible task types and the task list. */
    @Test
    public void homeShowsNoticesTaskTypesAndTasks() {
        MainActivity main = home();
        // The banner widget's first child is cast to a ViewPager, and its adapter count of 2 means
        // two banner pages were built from the home data.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.view_banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        String shown = texts(main);
        assertTrue(shown, shown.contains("[用户138****0001 刚刚兑换 5 元]"));
        assertTrue(shown, shown.contains("[高额注册][简单易做]"));
        assertTrue(shown, shown.contains("[下载赚钱][高佣金]"));
        // The registration task type must be absent even though tasks of other types show, so a
        // type flagged as hidden is filtered out.
        assertTrue(shown, !shown.contains("[注册任务]"));
        // Checks the remaining quota of 88 and the reward of +3 yuan, rendered as separate text
        // views in this order.
        assertTrue(shown, shown.contains("[注册记账本App][剩余 88 份][+3][元]"));
        // A task with 0 remaining is still listed rather than dropped.
        assertTrue(shown, shown.contains("[关注好物推荐公众号][剩余 0 份]"));
    }

    /** J11: pulling the list down reloads the page and ends the refresh. */
    @Test
    public void pullToRefreshReloadsHome() {
        final MainActivity main = home();
        View refresh = main.findViewById(R.id.view_refresh_layout);
        assertTrue(texts(refresh).contains("[下拉刷新]"));
        // Pulls straight down at x=10 from y=10 to y=600, a 590 px drag, which must go past the
        // refresh threshold for the reload to start.
        drag(refresh, 10, 10, 600);
        await("the reload", new Condition() {
            @Override
            public boolean holds() {
                return texts(main).contains("[刷新完成]");
            }
        });
    }

    /** J12: a banner opens its link in the in-app browser. */
    @Test
    public void bannerOpensItsLink() {
        MainActivity main = home();
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.view_banner)).getChildAt(0);
        // Taps the first page view of the banner pager, which should start the in-app browser.
        tap(pager.getChildAt(0));
        Activity browser = follow(main);
        assertTrue(browser instanceof PX5WebBrowserActivity);
        assertTrue(browser.getIntent().getStringExtra("webViewLoadUrl").endsWith("/module/user/problem.html?lanchertype=adrapp"));
    }

    /** J11, J12: offline, the home page shows the stored detail, whose notices show and banners open. */
    @Test
    public void offlineHomeShowsTheStoredDetail() throws IOException {
        home();
        // Waits until the home config has been cached; going offline before that would leave no
        // stored detail to fall back on.
        await("the stored detail", () -> ServerConfigManager.getInstance().getHomeConfig() != null);
        String server = System.getProperty("playearn.server");
        // Binding to port 0 makes the OS pick a free port; closing it at once leaves a local port
        // with no listener, so every request fails with a refused connection.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("playearn.server", "http://127.0.0.1:" + closed.getLocalPort());
        try {
            MainActivity main = launch(MainActivity.class, null);
            await("the stored notices", () -> texts(main).contains("[用户138****0001 刚刚兑换 5 元]"));
            // Same banner path as bannerOpensItsLink: the banner container's first child is the
            // pager, and its first child is the first page.
            tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.view_banner)).getChildAt(0)).getChildAt(0));
            started(main, PX5WebBrowserActivity.class);
        } finally {
            System.setProperty("playearn.server", server);
        }
    }

    /** J18: both income tabs of the home page open all income. */
    @Test
    public void incomeTabsOpenAllIncome() {
        MainActivity main = home();
        tapText(main, "我的收入");
        started(main, MineIncomeAllActivity.class);
        tapText(main, "收入明细");
        started(main, MineIncomeAllActivity.class);
    }

    /** J16: logged in, the newcomer card opens the newbie zone. */
    @Test
    public void newcomerCardOpensNewbieZone() {
        // The nanoTime suffix gives each run a fresh openId, so the user starts with no earlier
        // state.
        loginAs("o_t_newer_" + System.nanoTime());
        MainActivity main = home();
        tapText(main, "新手任务");
        assertTrue(follow(main) instanceof NewerTaskActivity);
    }

    /** J26: a gated tap while logged out shows the login popup and opens nothing. */
    @Test
    public void gatedTapWhileLoggedOutShowsLoginPopup() {
        MainActivity main = home();
        tapText(main, "新手任务");
        // No activity may be started; the gate must stop at the login popup.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        assertTrue(texts(main).contains("[微信登录]"));
    }

    /**
     * Sends ACTION_DOWN at time t, ten ACTION_MOVE events 10 ms apart, then ACTION_UP at t+120,
     * all at the same x. Each move is placed a tenth further along, e.g. for fromY=10, toY=600 and
     * i=5: 10 + 590*5/10 = 305. It calls idle() before returning.
     */
    private static void drag(View view, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
        idle();
    }
}
