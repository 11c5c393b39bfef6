/*
 * Lists one level of fans in a recycler view. On setup the fragment settles the level, creates an
 * empty adapter and asks the presenter to load that level. The presenter answers through showFans,
 * which either writes the total and rows or switches the load-state overlay to its empty view. The
 * overlay is registered on the recycler view, and showContentEmpty selects the empty-fans callback
 * on it.
 */
package com.selvonix.playearn.module.mine.fans.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.fragment.CBaseTakeFragment;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataMineFans;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.content.loadCallback.custom.MineFansEmptyCallback;
import com.selvonix.playearn.module.mine.fans.fragment.adapter.MineFansDetailAdapter;
import com.selvonix.playearn.module.mine.fans.pojo.MineFansDetailEntry;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

public class MineFansDetailFragment extends CBaseTakeFragment implements MineFansDetailView {

    /**
     * These level codes are passed in by the activity and sent as the request's level parameter.
     */
    public static final String FANS_LEVEL_1 = "1";/*一级粉丝*/
    public static final String FANS_LEVEL_2 = "2";/*二级粉丝*/
    private String fansLevel;

    private RecyclerView recyclerView;
    private MineFansDetailAdapter adapter;

    @Override
    protected MvpPresenter createPresenter() {
        return createFansPresenter();
    }

    protected MineFansDetailPresenter createFansPresenter() {
        return new MineFansDetailPresenter(this);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // The bundle holds the fragment's arguments (the key the activity sets), overlaid by a
        // restored state (BaseFragment).
        if (savedInstanceState != null) {
            fansLevel = savedInstanceState.getString("keyBundleFansLevel");
        }

        // An absent or empty level, for example when no bundle is given, defaults to level 1.
        if (StringUtils.isEmpty(fansLevel)) {
            fansLevel = FANS_LEVEL_1;
        }

        recyclerView = findViewById(R.id.rv_list_content);
        // The adapter must exist before the load starts, because renderFans writes into it when
        // the response arrives.
        initRecyclerView();
        ((MineFansDetailPresenter) getPresenter()).loadFans(fansLevel);
    }

    @Override
    protected void initEventListener() {

    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list starts empty; rows are added only by renderFans.
        adapter = new MineFansDetailAdapter(getContext(), new ArrayList<MineFansDetailEntry>(), R.layout.view_mine_fans_detail_item);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showFans(ResponseDataMineFans fans) {
        renderFans(fans);
    }

    /**
     * Null data, which the presenter sends on failure or a missing body, shows the empty view.
     * Otherwise the total is written first, then null items are skipped and the adapter contents
     * are replaced. For example, items [a, null, b] give two rows. An empty or missing list shows
     * the empty view but keeps the total already written.
     */
    public void renderFans(ResponseDataMineFans fans) {
        if (fans == null) {
            showContentEmpty();
            return;
        }
        PUiUtils.setTextViewText(findViewById(R.id.tx_fans_count), fans.getTotal());
        List<ResponseDataMineFans.FansItem> list = fans.getList();
        if (list != null && list.size() > 0) {
            // showSuccess brings the list back in case an earlier call left the empty view
            // showing.
            loadService.showSuccess();
            List<MineFansDetailEntry> entries = new ArrayList<MineFansDetailEntry>();
            for (ResponseDataMineFans.FansItem item : list) {
                if (item == null) continue;
                entries.add(MineFansDetailEntry.ofItem(item));
            }
            // Clearing first means a second response replaces the rows rather than appending to
            // them.
            adapter.clear();
            adapter.addAll(entries);
        } else {
            showContentEmpty();
        }
    }

    @Override
    protected void registerLoadService() {
        loadService = new LoadSir.Builder()
                .addCallback(new MineFansEmptyCallback())
                .build()
                .register(recyclerView);
    }

    @Override
    protected void showContentEmpty() {
        // Does nothing until the load service has been registered.
        if (loadService == null) return;
        loadService.showCallback(MineFansEmptyCallback.class);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_mine_fans_detail;
    }
}
