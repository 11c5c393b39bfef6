package com.selvonix.playearn.rules;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selvonix.playearn.AppTest;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataAcceptOrder;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.selvonix.playearn.module.mine.taskList.MineTaskListActivity;
import com.selvonix.playearn.utils.ActivityNavigator;

import org.junit.Test;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;

public class BaseScreenTest extends AppTest {

    /** A screen gets its intent extras in initViewData: the type list shows the type and title it was opened with. */
    @Test
    public void screenGetsItsExtras() {
        Activity host = launch(Activity.class, null);
        ActivityNavigator.startTaskListOperation(host, "1", "注册任务");
        final Activity list = follow(host);
        await("the type 1 tasks", () -> texts(list).contains("[开通理财账户]"));
        assertThat(texts(list), containsString("[注册任务]"));
        assertThat(texts(list), containsString("[注册记账本App]"));
        assertThat(texts(list), containsString("[+3]"));
        assertThat(texts(list), not(containsString("下载速读小说试玩")));
    }

    /** A fragment gets its arguments in initViewData: each my-tasks tab lists the orders of its own status. */
    @Test
    public void fragmentGetsItsArguments() {
        loginAs("o_t4_tabs");
        final boolean[] accepted = {false};
        OkGo.<PNormalResponse<ResponseDataAcceptOrder>>post(PHttpConstants.getUrlAcceptOrder())
                .params(PHttpParams.Builder.getParamAcceptOrder("101"))
                .execute(new JsonCallback<PNormalResponse<ResponseDataAcceptOrder>>() {
                    @Override
                    public void onSuccess(Response<PNormalResponse<ResponseDataAcceptOrder>> response) {
                        accepted[0] = true;
                    }
                });
        await("the accepted order", () -> accepted[0]);
        final MineTaskListActivity screen = launch(MineTaskListActivity.class, null);
        await("the pending tab", () -> texts(page(screen, 1)).contains("[注册记账本App]"));
        tapText(screen, "未通过");
        final String empty = screen.getString(R.string.lb_empty_task);
        await("the refused tab", () -> texts(page(screen, 3)).contains(empty));
        assertThat(texts(page(screen, 3)), not(containsString("注册记账本App")));
    }

    private static View page(AppCompatActivity screen, int position) {
        Fragment page = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.fl_view_pager + ":" + position);
        return page == null || page.getView() == null ? new View(screen) : page.getView();
    }
}
