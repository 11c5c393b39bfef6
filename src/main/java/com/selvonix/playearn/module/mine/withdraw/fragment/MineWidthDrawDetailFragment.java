/*
 * Shows one tab's withdrawal records. initViewData settles the status filter, sets up the list and
 * asks the presenter to load it. The presenter answers through showList. Depending on the result,
 * showList either replaces the adapter's rows or switches the LoadSir overlay to the withdrawal
 * empty layout.
 */
package com.selvonix.playearn.module.mine.withdraw.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.fragment.CBaseTakeFragment;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataWidthDrawList;
import com.selvonix.playearn.content.loadCallback.custom.MineWidthDrawEmptyCallback;
import com.selvonix.playearn.module.mine.withdraw.fragment.adpter.MineWidthDrawDetailAdapter;
import com.selvonix.playearn.module.mine.withdraw.pojo.MineWidthDrawDetailEntry;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现详情fragment
 */
public class MineWidthDrawDetailFragment extends CBaseTakeFragment implements MineWidthDrawDetailView {
    /**
     * Status codes sent with the request and compared with each item's status; "100" is the value
     * used for the unfiltered tab.
     */
    public static final String STATUS_ALL = "100";
    public static final String STATUS_PENDING = "0";
    public static final String STATUS_DONE = "1";
    public static final String STATUS_REJECTED = "2";

    private RecyclerView recyclerView;
    private MineWidthDrawDetailAdapter adapter;

    private String status;

    @Override
    protected MvpPresenter createPresenter() {
        return createDetailPresenter();
    }

    protected MineWidthDrawDetailPresenter createDetailPresenter() {
        return new MineWidthDrawDetailPresenter(this);
    }

    @Override
    protected void initEventListener() {

    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // The status is read from the saved-state bundle under keyBundleWidthDrawStatus. When that
        // value is missing or empty it falls back to STATUS_ALL, so a null or empty status never
        // reaches the request.
        if (savedInstanceState != null) {
            status = savedInstanceState.getString("keyBundleWidthDrawStatus");
        }
        if (StringUtils.isEmpty(status)) {
            status = STATUS_ALL;
        }
        recyclerView = findViewById(R.id.rv_list_content);
        setupRecyclerView();

        ((MineWidthDrawDetailPresenter) getPresenter()).loadList(status);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty; rows arrive only through handleList after the request returns.
        adapter = new MineWidthDrawDetailAdapter(getContext(), new ArrayList<>(), R.layout.view_mine_width_draw_detail);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void registerLoadService() {
        super.registerLoadService();
        // Replaces whatever the base class registered with a LoadSir service around the recycler
        // view that holds only the withdrawal empty callback.
        loadService = new LoadSir.Builder()
                .addCallback(new MineWidthDrawEmptyCallback())//空的布局
                .build().register(recyclerView);
    }

    @Override
    protected void showContentEmpty() {
        super.showContentEmpty();
        // The null check keeps this from throwing when no load service has been registered.
        if (loadService != null) {
            loadService.showCallback(MineWidthDrawEmptyCallback.class);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_mine_width_detail_list;
    }

    @Override
    public void showList(ResponseDataWidthDrawList withdrawList) {
        handleList(withdrawList);
    }

    private void handleList(ResponseDataWidthDrawList responseEntity) {
        // A null response, a null list and an empty list all end in the empty layout, and the
        // adapter keeps whatever rows it already had.
        if (responseEntity == null || responseEntity.getList() == null || responseEntity.getList().isEmpty()) {
            showContentEmpty();
            return;
        }
        List<MineWidthDrawDetailEntry> entries = new ArrayList<>();
        for (ResponseDataWidthDrawList.WidthDrawItem widthDrawItem : responseEntity.getList()) {
            // Null items are dropped, so a list such as [null, item] yields one entry.
            if (widthDrawItem==null) {
                continue;
            }
            MineWidthDrawDetailEntry item = MineWidthDrawDetailEntry.ofItem(widthDrawItem);
            entries.add(item);
        }
        // A list made only of nulls passes the first check but ends here with no entries.
        if (entries.isEmpty()) {
            showContentEmpty();
            return;
        }

        // Clearing before adding makes each response replace the rows rather than append to them.
        showContentSuccess();
        adapter.clear();
        adapter.addAll(entries);
    }
}
