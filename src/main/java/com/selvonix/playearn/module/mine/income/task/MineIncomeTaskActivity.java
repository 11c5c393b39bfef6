/*
 * Screen that lists the user's task income. initViewData finds the list and summary views,
 * attaches an empty adapter, and fills the summary header from the logged-in user. It then asks
 * the presenter to load income for the task source. The presenter calls back showIncomeList, which
 * either shows the empty state or replaces the adapter's rows. registerLoadService wraps the
 * RecyclerView in a LoadSir service, whose custom empty callback showContentEmpty displays.
 */
package com.selvonix.playearn.module.mine.income.task;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataGetIncomeList;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.common.widget.member.small.MemberSmallView;
import com.selvonix.playearn.content.loadCallback.custom.MineIncomeTaskEmptyCallback;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.login.pojo.LoginUserInfoEntry;
import com.selvonix.playearn.module.mine.income.task.adapter.MineIncomeTaskAdapter;
import com.selvonix.playearn.module.mine.income.task.pojo.MineIncomeTaskEntry;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

public class MineIncomeTaskActivity extends CBaseActivity implements MineIncomeTaskView {
    private RecyclerView recyclerView;

    private MineIncomeTaskAdapter taskAdapter;

    private MemberSmallView memberSmallView;

    @Override
    protected MvpPresenter createPresenter() {
        // The cast to MineIncomeTaskPresenter in initViewData relies on newPresenter returning
        // that type.
        return newPresenter();
    }

    @Override
    protected int getCustomStatusBarColorResId() {
        return R.color.color_status_bar_normal;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_income_task;
    }

    protected MineIncomeTaskPresenter newPresenter(){
        return new MineIncomeTaskPresenter(this);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // Both views must be found before setupRecyclerView and setupTitles dereference them.
        recyclerView = findViewById(R.id.rv_list_content);
        memberSmallView = findViewById(R.id.view_member_small_income_task);
        // The adapter has to exist before the load request starts, because showIncomeList writes
        // straight into taskAdapter.
        setupRecyclerView();

        setupTitles();

        ((MineIncomeTaskPresenter)getPresenter()).loadIncomeList(PHttpConstants.sourceGetIncome_Task);
    }

    @Override
    protected void initEventListener() {

    }

    @Override
    protected String getTitleToolbar() {
        return PUtils.getString(this, R.string.tx_mine_income_task_title);
    }

    private void setupRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty mutable list, and showIncomeList later fills it through
        // clear and addAll.
        taskAdapter = new MineIncomeTaskAdapter(this, new ArrayList<>(), R.layout.view_mine_income_task_item);

        recyclerView.setAdapter(taskAdapter);
    }

    private void setupTitles(){
        memberSmallView.setTitleBottom("任务类型:应用安装/注册/试玩");
        // When no user is logged in, the top title is left as the layout set it and only the
        // bottom title is filled.
        LoginUserInfoEntry loginUserInfoEntry = LoginManager.getInstance().getCurrentUser();
        if(loginUserInfoEntry != null) {
            memberSmallView.setTitleTop(PUtils.getIntStringWithFloatString(loginUserInfoEntry.getTask_income()));
        }
    }

    @Override
    protected void registerLoadService() {
        super.registerLoadService();
        // This assignment replaces whatever the superclass call stored in loadService, and
        // registers on recyclerView so the empty state takes the list's place.
        loadService = new LoadSir.Builder().addCallback(new MineIncomeTaskEmptyCallback()).build().register(recyclerView);
    }

    @Override
    protected void showContentEmpty() {
        super.showContentEmpty();
        // The null check keeps this from failing if the empty state is requested before a load
        // service has been registered.
        if(loadService != null){
            loadService.showCallback(MineIncomeTaskEmptyCallback.class);
        }
    }

    @Override
    public void showIncomeList(ResponseDataGetIncomeList response) {
        // A null response, a null list and an empty list all lead to the empty state; the
        // presenter also passes null after errors and data-less responses.
        if(response == null || response.getList() == null || response.getList().isEmpty()){
            showContentEmpty();
        }else{
            List<ResponseDataGetIncomeList.GetIncomeItem> list = response.getList();
            List<MineIncomeTaskEntry> entryList = new ArrayList<>();
            // Each record is wrapped one-to-one, keeping the server's order.
            for(ResponseDataGetIncomeList.GetIncomeItem childItem : list){
                entryList.add(MineIncomeTaskEntry.of(childItem));
            }
            // Clearing before addAll makes a repeated load replace the rows rather than append to
            // them.
            showContentSuccess();
            taskAdapter.clear();
            taskAdapter.addAll(entryList);
        }
    }
}
