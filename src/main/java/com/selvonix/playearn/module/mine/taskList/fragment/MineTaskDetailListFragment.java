/*
 * Lists the orders for one status. initViewData resolves taskStatus, sets up the RecyclerView with
 * an empty adapter and asks MineTaskDetailListPresenter to load orders. The presenter stores the
 * result and calls showOrderList, which then renders from the presenter's stored copy rather than
 * from its argument. Missing, failed or empty loads show MineTaskEmptyCallback through the LoadSir
 * service. Tapping a row opens one of two screens depending on the order's status.
 */
package com.selvonix.playearn.module.mine.taskList.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.fragment.CBaseTakeFragment;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataGetAllOrder;
import com.selvonix.playearn.content.loadCallback.custom.MineTaskEmptyCallback;
import com.selvonix.playearn.module.mine.taskList.fragment.adpter.MineTaskDetailListAdapter;
import com.selvonix.playearn.module.mine.taskList.pojo.MineTaskDetailListEntry;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.kingja.loadsir.core.LoadSir;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineTaskDetailListFragment extends CBaseTakeFragment implements MineTaskDetailListView {
    /**
     * Status codes are kept as strings and compared with the order's getStatus(). STATUS_ALL is
     * also the value sent to loadOrders when no status was supplied.
     */
    public static final String STATUS_ALL = "100";
    public static final String STATUS_PENDING = "0";
    public static final String STATUS_REVIEWING = "1";
    public static final String STATUS_SUBMITTED = "2";
    public static final String STATUS_COMPLETED = "3";
    public static final String STATUS_REJECTED = "4";
    private RecyclerView recyclerView;
    private MineTaskDetailListAdapter adapter;
    private String taskStatus;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    protected MineTaskDetailListPresenter newPresenter() {
        return new MineTaskDetailListPresenter(this);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_task_detail_list;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // taskStatus comes from the fragment's arguments, overlaid by a restored state
        // (BaseFragment). When it is missing or empty, the list falls back to STATUS_ALL.
        if (savedInstanceState != null) {
            taskStatus = savedInstanceState.getString("keyBundleTaskStatus");
        }
        // StringUtils.isEmpty treats both null and "" as missing.
        if (StringUtils.isEmpty(taskStatus)) {
            taskStatus = STATUS_ALL;
        }

        // setupRecyclerView must run before loadOrders, so the adapter already exists when the
        // network callback reaches renderOrders.
        recyclerView = findViewById(R.id.rv_list_content);
        setupRecyclerView();
        ((MineTaskDetailListPresenter) getPresenter()).loadOrders(taskStatus);
    }

    @Override
    protected void initEventListener() {

    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list; rows arrive later through addAll in renderOrders.
        adapter = new MineTaskDetailListAdapter(getContext(), new ArrayList<MineTaskDetailListEntry>(), R.layout.view_task_detail_list_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MineTaskDetailListEntry>() {
            @Override
            public void onItemClick(View view, int position, MineTaskDetailListEntry data) {
                openTaskDetail(data);
            }
        });
    }

    @Override
    public void showOrderList(ResponseDataGetAllOrder data) {
        // The argument only decides between rendering and showing empty. renderOrders reads the
        // presenter's order field, which the presenter sets to this same object just before
        // calling here.
        if (data != null) {
            renderOrders();
        } else {
            showContentEmpty();
        }
    }

    private void renderOrders() {
        ResponseDataGetAllOrder data = ((MineTaskDetailListPresenter) getPresenter()).getOrder();
        if (data == null) {
            showContentEmpty();
            return;
        }
        List<ResponseDataGetAllOrder.OrderItem> orderItems = data.getList();
        // A present response with a null or empty list is treated as empty content, not as a
        // success with no rows.
        if (orderItems == null || orderItems.isEmpty()) {
            showContentEmpty();
            return;
        }
        // Clearing first makes a reload replace the rows instead of adding to them.
        adapter.clear();
        List<MineTaskDetailListEntry> entries = new ArrayList<>();
        for (ResponseDataGetAllOrder.OrderItem orderItem : data.getList()) {
            // Null items are skipped, so entries can be shorter than the server list.
            if (orderItem == null) {
                continue;
            }
            entries.add(MineTaskDetailListEntry.of(orderItem));
        }

        showContentSuccess();
        adapter.addAll(entries);
    }

    @Override
    protected void registerLoadService() {
        super.registerLoadService();
        // The super call runs first, then its loadService is replaced by one registered on
        // recyclerView that holds only the task-specific empty callback.
        loadService = new LoadSir.Builder()
                .addCallback(new MineTaskEmptyCallback())
                .build().register(recyclerView);
    }

    @Override
    protected void showContentEmpty() {
        super.showContentEmpty();
        // The base empty handling still runs when no load service is registered yet; only the
        // callback switch is skipped.
        if (loadService == null) {
            return;
        }
        loadService.showCallback(MineTaskEmptyCallback.class);
    }

    private void openTaskDetail(MineTaskDetailListEntry entry) {
        if (entry == null || entry.getOrderItem() == null) {
            return;
        }
        // TextUtils.equals accepts null. A status of "4" opens the audit-failure screen, and any
        // other value, null included, opens the registration detail.
        if (TextUtils.equals(entry.getOrderItem().getStatus(), STATUS_REJECTED)) {
            ActivityNavigator.startTaskAuditFail(getActivity(), entry.getOrderItem().getTask_id());
        } else {
            ActivityNavigator.startTaskDetailRegister(getActivity(), entry.getOrderItem().getTask_id());
        }
    }
}
