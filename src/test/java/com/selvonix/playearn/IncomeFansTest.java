/*
 * Checks the Mine tab's income, fans and exchange-record screens for logged-in users, with and
 * without data. Each test logs a user in, optionally earns money with claimRedEnvelope, then uses
 * fromMineTab to tap an entry on the Mine tab, follow the activity it starts and wait for an
 * expected text before matching the whole text dump.
 */
package com.selvonix.playearn;

import android.app.Activity;

import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.module.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J51–J55: the income lists, the fans by level and the exchange records, each with its empty state. */
public class IncomeFansTest extends AppTest {

    /**
     * Taps the entry with the given view id on the Mine tab, takes the activity it started and
     * waits until that screen's text contains shows, so the list's asynchronous load has finished
     * before callers assert on it.
     */
    private Activity fromMineTab(int entry, final String shows) {
        MainActivity main = mainTab("我的");
        tap(main, entry);
        final Activity screen = follow(main);
        await("the list to show " + shows, new Condition() {
            @Override
            public boolean holds() {
                return texts(screen).contains(shows);
            }
        });
        return screen;
    }

    // J53: all income lists the user's income.
    @Test
    public void allIncomeListsTheUsersIncome() {
        loginAs("o_t_income_" + System.nanoTime());
        claimRedEnvelope();
        Activity income = fromMineTab(R.id.view_income_all, "[1元]");
        // The dump must hold the total of 1, the income formula, and a task income entry whose
        // timestamp has the yyyy-MM-dd HH:mm:ss shape followed by the 1 yuan amount.
        assertTrue(texts(income), texts(income).matches(
                "\\[全部收入]\\[1]\\[全部收入=任务收入\\+粉丝收入].*\\[任务收入]\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d]\\[1元]"));
    }

    // J54, J55: task income lists task sources; fans income shows its empty state.
    @Test
    public void taskIncomeListsTheTaskSourceAndFansIncomeIsEmpty() {
        loginAs("o_t_income_" + System.nanoTime());
        claimRedEnvelope();
        Activity task = fromMineTab(R.id.view_income_task, "[1元]");
        // The task income screen's header shows the total 1 and the task type line before any
        // entries.
        assertTrue(texts(task), texts(task).startsWith("[任务收入][1][任务类型:应用安装/注册/试玩]"));
        Activity fans = fromMineTab(R.id.view_income_fans, "[暂无收入记录]");
        assertTrue(texts(fans), texts(fans).startsWith("[粉丝收入][0][粉丝收入:任务分享/应用推广][暂无收入记录]"));
    }

    // J52: level 1 and level 2 fans.
    @Test
    public void fansAreListedByLevel() {
        // The three logins run in this order, with the session cleared in between, before the demo
        // user's fans screen is read; the regex expects o_bob under the first fans count and
        // o_carol under the second.
        loginAs("o_bob");
        LoginManager.getInstance().clearSession();
        loginAs("o_carol");
        LoginManager.getInstance().clearSession();
        loginAs("o_playearn_demo");
        Activity fans = fromMineTab(R.id.view_mine_fans, "[用户o_carol]");
        assertTrue(texts(fans), texts(fans).matches("\\[我的粉丝]\\[一级粉丝]\\[二级粉丝]\\[粉丝总数：]\\[1]\\[用户o_bob]\\[加入时间：.*]"
                + "\\[粉丝总数：]\\[1]\\[用户o_carol]\\[加入时间：.*"));
    }

    // J51–J53: the empty states.
    @Test
    public void aNewUserSeesEmptyIncomeFansAndExchangeRecords() {
        loginAs("o_t_empty_" + System.nanoTime());
        Activity income = fromMineTab(R.id.view_income_all, "[暂无收入记录]");
        assertTrue(texts(income).endsWith("[暂无收入记录]"));
        // Both the level-1 and level-2 panels are expected to show a zero count and the empty
        // text, one after the other.
        fromMineTab(R.id.view_mine_fans, "[粉丝总数：][0][暂无粉丝][粉丝总数：][0][暂无粉丝]");
        Activity records = fromMineTab(R.id.view_mine_width_draw, "[暂无兑换记录]");
        assertTrue(texts(records), texts(records).startsWith("[兑换记录][全部][审核中][已到账][暂无兑换记录]"));
    }
}
