/*
 * Screen that lists the current user's income records from every source. initViewData finds the
 * views, attaches an empty adapter, and fills the summary header from the cached login user. It
 * then asks the presenter to load the all-sources income type. The presenter answers through
 * showIncomeList, which either switches the LoadSir area to the custom empty state or replaces the
 * adapter's rows. The load service is registered on rvList, so that field must be set before
 * registration runs.
 */
package com.selvonix.playearn.module.mine.income.all;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataGetIncomeList;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.common.widget.member.small.MemberSmallView;
import com.selvonix.playearn.content.loadCallback.custom.MineIncomeAllEmptyCallback;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.login.pojo.LoginUserInfoEntry;
import com.selvonix.playearn.module.mine.income.all.adapter.MineIncomeAllAdapter;
import com.selvonix.playearn.module.mine.income.all.pojo.MineIncomeAllEntry;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

public class MineIncomeAllActivity extends CBaseActivity implements IncomeAllView {

    //view
    private RecyclerView rvList;
    private MemberSmallView memberView;

    //adapter
    private MineIncomeAllAdapter adapter;

    @Override
    protected MvpPresenter createPresenter() {
        // Delegates to newPresenter, whose return type guarantees that the cast to
        // MineIncomeAllPresenter in initViewData succeeds, even for a subclass that overrides it.
        return newPresenter();
    }

    @Override
    protected int getCustomStatusBarColorResId() {
        return R.color.color_status_bar_normal;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_mine_income_all;
    }

    protected MineIncomeAllPresenter newPresenter() {
        return new MineIncomeAllPresenter(this);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {

        //view
        rvList = findViewById(R.id.rv_list_content);
        memberView = findViewById(R.id.view_member_small_income_all);

        // The adapter must exist before the load request is sent, because showIncomeList calls
        // clear and addAll on it.
        setupRecyclerView();

        // The header is filled once, here, from the locally cached user and is not touched again
        // when the income list arrives.
        setupTitle();

        //load
        ((MineIncomeAllPresenter) getPresenter()).loadIncome(PHttpConstants.sourceGetIncome_All);

    }

    @Override
    protected void initEventListener() {

    }

    @Override
    protected String getTitleToolbar() {
        return PUtils.getString(this,R.string.tx_mine_income_all_title);
    }

    private void setupRecyclerView() {
        //layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);

        //adapter
        adapter = new MineIncomeAllAdapter(this, new ArrayList<MineIncomeAllEntry>(), R.layout.view_mine_income_all_item);
        // The adapter starts with an empty mutable list and the single row layout. Rows are only
        // added later by showIncomeList.
        rvList.setAdapter(adapter);
    }

    private void setupTitle(){

        memberView.setTitleBottom("全部收入=任务收入+粉丝收入");

        LoginUserInfoEntry info = LoginManager.getInstance().getCurrentUser();
        // With no logged-in user, only the bottom formula text is written and the top title keeps
        // whatever the view already shows.
        if (info != null) {
            memberView.setTitleTop(PUtils.getIntStringWithFloatString(info.getAll_income()));
        }
    }

    //-------------------------------------------loadsir-----------------------------------------------
    @Override
    protected void registerLoadService() {
        super.registerLoadService();
        // After the base call, loadService is overwritten with a service that knows only the
        // custom empty callback. Because it is registered on the list, only the list area is
        // swapped out.
        loadService = new LoadSir.Builder()
                .addCallback(new MineIncomeAllEmptyCallback())
                .build()
                .register(rvList);
    }

    @Override
    protected void showContentEmpty() {
        super.showContentEmpty();
        // If registration never assigned loadService, the empty view is skipped instead of
        // throwing.
        if (loadService != null) loadService.showCallback(MineIncomeAllEmptyCallback.class);
    }

    //-------------------------------------------view call back-----------------------------------------------

    @Override
    public void showIncomeList(ResponseDataGetIncomeList list) {
        // A null result, a null list and an empty list all take this path. The presenter passes
        // null on request errors too, so a failed load looks the same as an empty history.
        if (list == null || list.getList() == null || list.getList().isEmpty()) {
            showContentEmpty();
            return;
        }
        showContentSuccess();

        //load all data
        List<ResponseDataGetIncomeList.GetIncomeItem> source = list.getList();
        List<MineIncomeAllEntry> target = new ArrayList<>();
        for (ResponseDataGetIncomeList.GetIncomeItem item : source) {
            // Each server item is wrapped one to one, which keeps the order the server returned.
            target.add(MineIncomeAllEntry.ofItem(item));
        }

        //add
        adapter.clear();
        // Clearing first makes each response replace the rows instead of appending to them, so
        // loading again shows no duplicates.
        adapter.addAll(target);

    }
}
