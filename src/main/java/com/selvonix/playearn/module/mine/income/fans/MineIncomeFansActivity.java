/*
 * Screen that lists the current user's fans income. initViewData finds the views, attaches an
 * empty adapter, writes the header from the cached login user's fans income, and asks the
 * presenter to load the fans source type. Results come back through showIncomeList. An empty or
 * failed result switches the list area to the custom empty callback, and anything else replaces
 * the adapter rows. Unlike a plain empty display, showContentEmpty registers the load service
 * itself if none exists yet.
 */
package com.selvonix.playearn.module.mine.income.fans;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataGetIncomeList;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.common.widget.member.small.MemberSmallView;
import com.selvonix.playearn.content.loadCallback.custom.MineInComeFansEmptyCallback;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.login.pojo.LoginUserInfoEntry;
import com.selvonix.playearn.module.mine.income.fans.adapter.MineIncomeFansAdapter;
import com.selvonix.playearn.module.mine.income.fans.pojo.MineIncomeFansEntry;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

public class MineIncomeFansActivity extends CBaseActivity implements IncomeFansView {

    //view
    private RecyclerView rvList;
    private MemberSmallView memberView;

    //adapter
    private MineIncomeFansAdapter adapter;

    @Override
    protected MvpPresenter createPresenter() {
        // newPresenter is declared to return MineIncomeFansPresenter, which keeps the cast in
        // initViewData valid for subclasses.
        return newPresenter();
    }

    @Override
    protected int getCustomStatusBarColorResId() {
        return R.color.color_status_bar_normal;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_income_fans;
    }

    protected MineIncomeFansPresenter newPresenter() {
        return new MineIncomeFansPresenter(this);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        //view
        rvList = findViewById(R.id.rv_list_content);
        memberView = findViewById(R.id.view_member_small_income_fans);

        //rv
        setupRecyclerView();

        // The header values come from the cached user, not from the income response, and are
        // written only once.
        setupTitle();

        //load
        ((MineIncomeFansPresenter) getPresenter()).loadIncome(PHttpConstants.sourceGetIncome_Fans);
    }

    private void setupRecyclerView() {
        //layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);

        //adapter
        adapter = new MineIncomeFansAdapter(this, new ArrayList<MineIncomeFansEntry>(), R.layout.view_mine_income_fans_item);
        // The adapter starts empty and uses the single fans row layout. showIncomeList must run
        // after this, since it clears and fills the adapter.
        rvList.setAdapter(adapter);
    }

    private void setupTitle() {
        memberView.setTitleBottom("粉丝收入:任务分享/应用推广");


        LoginUserInfoEntry info = LoginManager.getInstance().getCurrentUser();
        // Without a logged-in user, only the bottom description is set and the top title stays as
        // it was.
        if (info != null) {
            memberView.setTitleTop(PUtils.getIntStringWithFloatString(info.getFans_income()));
        }
    }

    @Override
    protected void initEventListener() {

    }

    @Override
    protected String getTitleToolbar() {
        // The toolbar title is read from the string resource through PUtils.getString.
        return PUtils.getString(this, R.string.tx_mine_income_fans_title);
    }

//-------------------------------------------loadsir-----------------------------------------------
    @Override
    protected void registerLoadService() {
        super.registerLoadService();
        // loadService is replaced after the base registration with a service holding only the fans
        // empty callback, wrapped around the list.
        loadService = new LoadSir.Builder()
                .addCallback(new MineInComeFansEmptyCallback())
                .build()
                .register(rvList);
    }

    @Override
    protected void showContentEmpty() {
        super.showContentEmpty();
        // If no service exists yet, registration is attempted here so the empty state can still
        // appear. That registration needs rvList to be found already.
        if (loadService == null) registerLoadService();
        // The second null check covers the case where registration still produced no service.
        if (loadService != null) loadService.showCallback(MineInComeFansEmptyCallback.class);
    }

    //-------------------------------------------view call back-----------------------------------------------

    @Override
    public void showIncomeList(ResponseDataGetIncomeList list) {
        // A null result, a null list and an empty list all show the empty state. The presenter
        // also sends null on errors.
        if (list == null || list.getList() == null || list.getList().isEmpty()) {
            showContentEmpty();
            return;
        }
        //load all data
        List<ResponseDataGetIncomeList.GetIncomeItem> source = list.getList();
        List<MineIncomeFansEntry> target = new ArrayList<>();
        for (ResponseDataGetIncomeList.GetIncomeItem item : source) {
            // Items are wrapped one to one in server order through the of factory.
            target.add(MineIncomeFansEntry.of(item));
        }

        // Success is signalled only after every item has been wrapped, just before the rows are
        // refilled.
        showContentSuccess();

        //add
        adapter.clear();
        // Clearing before adding makes each load replace the previous rows, so repeated responses
        // never stack.
        adapter.addAll(target);
    }
}
