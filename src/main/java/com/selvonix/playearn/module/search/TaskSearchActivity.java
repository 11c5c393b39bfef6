/*
 * Task search screen. The user types a key and taps search; SearchPresenter posts it and calls
 * back onSearchResult. The result then fills the RecyclerView through TaskSearchAdapter, or shows
 * a LoadSir empty state built on SearchEmptyCallback. Tapping a row opens task detail
 * registration, but only for a logged-in user and a task whose order status
 * PPUtils.isTaskAvailable accepts. doSearch casts getPresenter() to SearchPresenter, which holds
 * because createPresenter only returns newSearchPresenter().
 */
package com.selvonix.playearn.module.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataSearch;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.content.loadCallback.custom.SearchEmptyCallback;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.module.search.adapter.TaskSearchAdapter;
import com.selvonix.playearn.module.search.model.SearchResultItem;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.selvonix.playearn.utils.PPUtils;
import com.kingja.loadsir.core.LoadSir;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskSearchActivity extends CBaseActivity implements SearchView {
    private RecyclerView recyclerView;
    private TaskSearchAdapter adapter;
    @Override
    protected MvpPresenter createPresenter() {
        // Goes through newSearchPresenter so a subclass can supply its own SearchPresenter while
        // the cast in doSearch still works.
        return newSearchPresenter();
    }

    protected SearchPresenter newSearchPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        recyclerView  = findViewById(R.id.rv_list_content);
        // setupList uses recyclerView, so it must run after the lookup above.
        setupList();
    }

    @Override
    protected void initEventListener() {
        PUiUtils.setViewOnClickListener(this, R.id.tx_search, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSearch();
            }
        });
    }

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty with one row layout, which TaskSearchAdapter.getLayoutIndex
        // selects as index 0.
        adapter = new TaskSearchAdapter(this, new ArrayList<SearchResultItem>(),
                R.layout.view_task_search_item_normal);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<SearchResultItem>() {
            @Override
            public void onItemClick(View view, int i, SearchResultItem item) {
                onItemClicked(item);
            }
        });
    }
    @Override
    protected String getTitleToolbar() {
        return PUtils.getString(this, R.string.tx_member_search_title);
    }
    @Override
    public void onSearchResult(ResponseDataSearch responseDataSearch) {
        renderResult(responseDataSearch);
    }
    private void renderResult(ResponseDataSearch responseDataSearch){
        // A null result, a null list and an empty list all clear the rows and show the empty
        // state.
        if(responseDataSearch==null||responseDataSearch.getList()==null||responseDataSearch.getList().isEmpty()){
            adapter.clear();
            showContentEmpty();
        }else{
            List<SearchResultItem> items = new ArrayList<>();
            for (ResponseDataSearch.SearchItem item: responseDataSearch.getList()) {
                // Null entries are dropped. A list of only nulls, such as [null, null], leaves
                // items empty and falls into the empty state below.
                if(item==null){
                    continue;
                }
                items.add(SearchResultItem.fromItem(item));
            }
            if(items.isEmpty()){
                adapter.clear();
                showContentEmpty();
            }else{
                // The content view is restored before the rows are replaced, so an earlier empty
                // state does not cover the new results.
                showContentSuccess();
                adapter.clear();
                adapter.addAll(items);
            }
        }
    }

    private void doSearch(){
        // blankj's StringUtils.isEmpty only rejects null or zero length, so a key of spaces is
        // still sent.
        String key = PUiUtils.getBaTextViewText(this, R.id.edit_search);
        if(StringUtils.isEmpty(key)){
            ToastUtils.showShort(R.string.tx_search_must_input_key);
            return;
        }
        // The keyboard is hidden before the request is sent.
        KeyboardUtils.hideSoftInput(this);
        ((SearchPresenter) getPresenter()).search(key);
    }

    @Override
    protected void registerLoadService() {
        super.registerLoadService();
        // Replaces whatever loadService the base class set with one that knows only
        // SearchEmptyCallback and wraps recyclerView. recyclerView must already be assigned by
        // initViewData.
        loadService = new LoadSir.Builder()
                .addCallback(new SearchEmptyCallback())
                .build()
                .register(recyclerView);
    }

    @Override
    protected void showContentEmpty() {
        super.showContentEmpty();
        // Registers lazily if the empty state is needed before any load service exists.
        if(loadService==null){
            registerLoadService();
        }
        if(loadService!=null){
            loadService.showCallback(SearchEmptyCallback.class);
        }
    }

    private void onItemClicked(SearchResultItem item){
        // The login check comes first, so a logged-out user gets the toast even when the item is
        // null.
        if(!LoginManager.getInstance().isLoggedIn()){
            ToastUtils.showShort(R.string.tx_login_must_tip);
            return;
        }
        if(item==null||item.getItem()==null){
            return;
        }
        // Rows whose order status is not available are ignored without any message.
        if(!PPUtils.isTaskAvailable(item.getItem().getOrder_status())){
            return;
        }
        ActivityNavigator.startTaskDetailRegister(this, item.getItem().getTask_id());
    }
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_search;
    }
}
