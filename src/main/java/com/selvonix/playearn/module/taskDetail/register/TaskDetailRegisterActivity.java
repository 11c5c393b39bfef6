/*
 * Shows one task's detail as a list, an info entry plus step entries, and drives a single action
 * button from the order status. Each resume asks the presenter to reload, and the presenter
 * answers through the TaskDetailView callbacks. bindEntries then fills the adapter, and
 * updateGetButton sets the button text, the canSubmit and submitTip pair read by the click
 * handler, the share label, and either a countdown or the task name in the title view. A click
 * with no order id opens an accept popup, and a successful accept patches the cached detail and
 * rebinds. A click with an order id opens the submit page and closes this one; the countdown timer
 * is cancelled in onStop and rebuilt on each bind.
 */
package com.selvonix.playearn.module.taskDetail.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataAcceptOrder;
import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.module.popup.callback.PopupCallback;
import com.selvonix.playearn.module.popup.share.SharePopupView;
import com.selvonix.playearn.module.popup.task.PopupTaskGet;
import com.selvonix.playearn.module.taskDetail.register.adapter.TaskDetailRegisterAdapter;
import com.selvonix.playearn.module.taskDetail.register.callback.TitleViewCallback;
import com.selvonix.playearn.module.taskDetail.register.pojo.TaskDetailRegisterEntry;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.selvonix.playearn.utils.PPUtils;
import com.lxj.xpopup.XPopup;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailRegisterActivity extends CBaseActivity implements TaskDetailView {

    private static final String getButtonTag = PUtils.getString(Utils.getApp(), R.string.tx_task_detail_get_btn_tag_get);
    private static final String submitButtonTag = PUtils.getString(Utils.getApp(), R.string.tx_task_detail_get_btn_tag_submit);

    private RecyclerView recyclerView;
    /**
     * The adapter hands this view over through bindTitleView; it stays null until then, so title
     * updates check it first.
     */
    private TextView titleView;       //标题视图

    private TaskDetailRegisterAdapter adapter;
    private String taskId;

    private boolean counting;
    private TaskCountdownTimer countdownTimer;  //计时器

    /**
     * Set by updateGetButton and reset by each refresh; while it is false, a click only shows
     * submitTip.
     */
    private boolean canSubmit = false;  //是否可以提交
    /**
     * An empty tip makes the click fall back to the default tip string.
     */
    private String submitTip = "";

    @Override
    protected MvpPresenter createPresenter() {
        // Because newPresenter is protected, a subclass can supply its own presenter.
        return newPresenter();
    }

    protected TaskDetailPresenter newPresenter() {
        return new TaskDetailPresenter(this);
    }

    /**
     * 父类需要设置布局id
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_task_detail_register;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The bundle holds the launch extras, overlaid by a restored state (BaseActivity).
            taskId = savedInstanceState.getString("keyBundleTaskId");
        }

        recyclerView = findViewById(R.id.rv_list_content);
        setupRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page reloads on every resume, not only the first, so the button state is always
        // rebuilt from freshly loaded data.
        refreshData();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts empty with the info and step item layouts; bindEntries fills it after
        // each load.
        adapter = new TaskDetailRegisterAdapter(this, new ArrayList<TaskDetailRegisterEntry>(),
                R.layout.view_task_detail_info, R.layout.view_task_detail_step);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<TaskDetailRegisterEntry>() {
            @Override
            public void onItemClick(View itemView, int position, TaskDetailRegisterEntry data) {
                if (data == null) {
                    return;
                }
                // Only step entries react to clicks; the info entry is ignored.
                if (data.isStep()) {
                    onStepClicked(position);
                }
            }
        });

        // This is the only place titleView is assigned, so countdown and task-name updates do
        // nothing before the adapter binds its title.
        adapter.setListener(new TitleViewCallback() {
            @Override
            public void bindTitleView(TextView tv) {
                titleView = tv;
            }
        });

    }

    public void onStepClicked(int position) {

    }

    @Override
    protected void initEventListener() {
        // 分享视图设置点击
        PUiUtils.setViewOnClickListener(this, R.id.tx_task_detail_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePopup();
            }
        });

        // 获取按钮点击
        PUiUtils.setViewOnClickListener(this, R.id.tx_task_detail_get, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGetButtonClick();
            }
        });
    }

    private void showSharePopup() {
        new XPopup.Builder(this)
                .hasShadowBg(Boolean.TRUE)
                .asCustom(new SharePopupView(this, new PopupCallback() {
                    @Override
                    public void onViewClick(int viewId) {
                        // The callback adds nothing beyond PopupCallback's own handling.
                        super.onViewClick(viewId);
                    }
                })).show();
    }

    @Override
    public void showDetail(ResponseDataTaskRegisterDetail detail) {
        if (detail == null) {
            onDetailEmpty();
        } else {
            onDetailLoaded(detail);
        }
    }

    @Override
    public void showDetailError(String message) {
        // The presenter passes "" when it has no message, which selects this default text.
        ToastUtils.showShort(StringUtils.isEmpty(message) ? "获取任务信息失败, 请稍候重试" : message);
    }

    /**
     * 接单结果
     */
    @Override
    public void showAcceptResult(ResponseDataAcceptOrder acceptOrder) {
        // The order id is checked again here even though the presenter already rejects empty ones.
        if (acceptOrder == null || StringUtils.isEmpty(acceptOrder.getOrderId())) {
            ToastUtils.showShort(R.string.tx_task_accept_error);
            return;
        }

        // The cached base info is patched in place instead of reloading: order id and expiry come
        // from the response, status becomes "0" and the finished count goes up by one. bindEntries
        // then rebuilds the list, and status "0" with an order id starts the countdown.
        if (((TaskDetailPresenter) getPresenter()).getDetail() != null &&
                ((TaskDetailPresenter) getPresenter()).getDetail().getBaseInfo() != null) {
            ((TaskDetailPresenter) getPresenter()).getDetail().getBaseInfo().setOrder_id(acceptOrder.getOrderId());
            ((TaskDetailPresenter) getPresenter()).getDetail().getBaseInfo().setExpire_time(acceptOrder.getExpire_time());
            ((TaskDetailPresenter) getPresenter()).getDetail().getBaseInfo().setOrder_status("0");
            ((TaskDetailPresenter) getPresenter()).incrementFinished();
        }

        ToastUtils.showShort("抢单成功, 赶紧提交赚钱吧!");
        bindEntries();
    }

    @Override
    public void showAcceptError(String message) {
        ToastUtils.showShort(StringUtils.isEmpty(message) ? "抢单失败, 请稍候重试" : message);
    }

    @Override
    protected void onStop() {
        // The timer stops while the page is hidden; the reload in onResume restarts it through
        // updateGetButton.
        cancelCountdown();
        super.onStop();
    }

    //region 加载详情
    private void refreshData() {
        ((TaskDetailPresenter) getPresenter()).loadDetail(taskId);
        // The reset happens before the asynchronous response arrives, so a click during loading
        // shows only the default tip.
        canSubmit = false;
        submitTip = "";
    }

    /**
     * 点击获取按钮: 不能提交时提示原因, 有订单号则去提交页面, 否则弹出接单窗口
     */
    private void onGetButtonClick() {
        TextView getButton = findViewById(R.id.tx_task_detail_get);
        if (getButton == null) {
            return;
        }

        // These three values come from the loaded base info, while acceptOrder sends the taskId
        // field.
        String taskId = ((TaskDetailPresenter) getPresenter()).getTaskId();
        String taskName = ((TaskDetailPresenter) getPresenter()).getTaskName();
        String orderId = ((TaskDetailPresenter) getPresenter()).getOrderId();
        if (!canSubmit) {
            ToastUtils.showShort(StringUtils.isEmpty(submitTip) ? getString(R.string.tx_task_detail_submit_tip1) : submitTip);
        } else {
            // Trimming makes a whitespace-only id count as none: " " becomes "" and opens the
            // accept popup.
            if (orderId != null) {
                orderId = orderId.trim();
            }
            if (StringUtils.isEmpty(orderId)) {
                showGetPopup();
            } else {
                navigateToOrder(taskId, taskName, orderId);
            }
        }
    }

    private void showGetPopup() {
        new XPopup.Builder(this)
                .hasShadowBg(Boolean.TRUE)
                .asCustom(new PopupTaskGet(this, new PopupCallback() {
                    @Override
                    public void onConfirm() {
                        // The result arrives later through showAcceptResult or showAcceptError.
                        acceptOrder();
                    }
                })).show();
    }

    private void acceptOrder() {
        ((TaskDetailPresenter) getPresenter()).acceptOrder(this.taskId);
    }

    private void navigateToOrder(String taskId, String taskName, String orderId) {
        ActivityNavigator.startTaskSubmitRegister(this, taskId, taskName, orderId);
        // This page closes once the submit page is started.
        finish();
    }

    /**
     * 详情加载完成
     */
    private void onDetailLoaded(ResponseDataTaskRegisterDetail detail) {
        // The argument is not read, because bindEntries uses the presenter's cache, which
        // onSuccess stores before calling showDetail.
        bindEntries();
    }

    private void bindEntries() {
        List<TaskDetailRegisterEntry> entries = ((TaskDetailPresenter) getPresenter()).buildEntries();
        // An empty list leaves the adapter, title and button as they were; for example, a detail
        // with neither base info nor steps changes nothing on screen.
        if (entries == null || entries.isEmpty()) {
            return;
        }

        setToolbarTitle(((TaskDetailPresenter) getPresenter()).getTaskName());
        // Clearing before adding replaces the rows, so rebinding after an accept does not
        // duplicate them.
        adapter.clear();
        adapter.addAll(entries);

        updateGetButton();
    }

    private void finishWithOrder(String orderId, boolean showTip) {
        if (showTip) {
            ToastUtils.showShort("抢单成功");
        }
        ActivityNavigator.startTaskSubmitRegister(this, ((TaskDetailPresenter) getPresenter()).getTaskId(), ((TaskDetailPresenter) getPresenter()).getTaskName(), orderId);
        finish();
    }

    private void updateGetButton() {
        ResponseDataTaskRegisterDetail.TaskDetailBaseInfo taskDetailBaseInfo = ((TaskDetailPresenter) getPresenter()).getBaseInfo();
        // Without base info the button keeps its previous text and the submit state is not
        // touched.
        if (taskDetailBaseInfo == null) {
            return;
        }

        String orderStatus = taskDetailBaseInfo.getOrder_status();

        boolean needCountdown = false;

        TextView getButton = findViewById(R.id.tx_task_detail_get);
        if (getButton == null) {
            return;
        }

        // Statuses "0", "5" and any other value, null included, run the same logic. With no order
        // id the button shows the price and no countdown runs; with an order id it shows the
        // submit label and a countdown starts. Submitting is allowed in all of these cases.
        if (TextUtils.equals(orderStatus, "0")) {
            String _orderId = taskDetailBaseInfo.getOrder_id();
            if (_orderId != null) {
                _orderId = _orderId.trim();
            }
            if (StringUtils.isEmpty(_orderId)) {
                //无订单号, 不需要计时
                //显示领取状态
                needCountdown = false;
                // VIP users see the VIP price; others see the normal price, and both go through
                // trim0Price.
                if (PPUtils.isVip()) {
                    getButton.setText(PUtils.getString(this, R.string.tx_task_detail_get_dtail,
                            PUtils.trim0Price(taskDetailBaseInfo.getVip_price())));
                } else {
                    getButton.setText(PUtils.getString(this, R.string.tx_task_detail_get_dtail,
                            PUtils.trim0Price(taskDetailBaseInfo.getPrice())));
                }
            } else {
                //已领取, 需要计时
                needCountdown = true;
                if (PPUtils.isVip()) {
                    getButton.setText(PUtils.getString(this, R.string.tx_task_detail_get_submit_1,
                            PUtils.trim0Price(taskDetailBaseInfo.getVip_price())));
                } else {
                    getButton.setText(PUtils.getString(this, R.string.tx_task_detail_get_submit_1,
                            PUtils.trim0Price(taskDetailBaseInfo.getPrice())));
                }
            }
            canSubmit = true;
            submitTip = "";
        } else if (TextUtils.equals(orderStatus, "1")) {
            //已提交审核, 仍可再次提交
            getButton.setText("已提交审核");
            canSubmit = true;
            submitTip = "";
        } else if (TextUtils.equals(orderStatus, "2")) {
            //审核中, 不能提交
            getButton.setText("审核中");
            canSubmit = false;
            submitTip = "任务审核中, 请勿重复提交";
        } else if (TextUtils.equals(orderStatus, "3")) {
            //已完成, 不能提交
            getButton.setText("任务已完成");
            canSubmit = false;
            submitTip = "任务已完成, 无需提交";
        } else if (TextUtils.equals(orderStatus, "4")) {
            //已拒绝, 拒绝次数达到2次则不能再提交
            if (PUtils.String2Int(taskDetailBaseInfo.getRefuse_times()) >= 2) {
                getButton.setText("已拒绝");
                canSubmit = false;
                submitTip = "任务已拒绝, 无法提交";
            } else {
                getButton.setText("已拒绝, 重新提交");
                canSubmit = true;
                submitTip = "";
            }
        } else if (TextUtils.equals(orderStatus, "5")) {
            String _orderId = taskDetailBaseInfo.getOrder_id();
            if (_orderId != null) {
                _orderId = _orderId.trim();
            }
            if (StringUtils.isEmpty(_orderId)) {
                //无订单号, 不需要计时
                //显示领取状态
                needCountdown = false;
                if (PPUtils.isVip()) {
                    getButton.setText(PUtils.getString(this, R.string.tx_task_detail_get_dtail,
                            PUtils.trim0Price(taskDetailBaseInfo.getVip_price())));
                } else {
                    getButton.setText(PUtils.getString(this, R.string.tx_task_detail_get_dtail,
                            PUtils.trim0Price(taskDetailBaseInfo.getPrice())));
                }
            } else {
                //已领取, 需要计时
                needCountdown = true;
                if (PPUtils.isVip()) {
                    getButton.setText(PUtils.getString(this, R.string.tx_task_detail_get_submit_1,
                            PUtils.trim0Price(taskDetailBaseInfo.getVip_price())));
                } else {
                    getButton.setText(PUtils.getString(this, R.string.tx_task_detail_get_submit_1,
                            PUtils.trim0Price(taskDetailBaseInfo.getPrice())));
                }
            }
            canSubmit = true;
            submitTip = "";
        } else {
            String _orderId = taskDetailBaseInfo.getOrder_id();
            if (_orderId != null) {
                _orderId = _orderId.trim();
            }
            if (StringUtils.isEmpty(_orderId)) {
                //无订单号, 不需要计时
                //显示领取状态
                needCountdown = false;
                if (PPUtils.isVip()) {
                    getButton.setText(PUtils.getString(this, R.string.tx_task_detail_get_dtail,
                            PUtils.trim0Price(taskDetailBaseInfo.getVip_price())));
                } else {
                    getButton.setText(PUtils.getString(this, R.string.tx_task_detail_get_dtail,
                            PUtils.trim0Price(taskDetailBaseInfo.getPrice())));
                }
            } else {
                //已领取, 需要计时
                needCountdown = true;
                if (PPUtils.isVip()) {
                    getButton.setText(PUtils.getString(this, R.string.tx_task_detail_get_submit_1,
                            PUtils.trim0Price(taskDetailBaseInfo.getVip_price())));
                } else {
                    getButton.setText(PUtils.getString(this, R.string.tx_task_detail_get_submit_1,
                            PUtils.trim0Price(taskDetailBaseInfo.getPrice())));
                }
            }
            canSubmit = true;
            submitTip = "";
        }

        // Only the order-id paths of "0", "5" and other statuses set needCountdown, so statuses
        // "1" to "4" always stop any timer and show the task name.
        if (needCountdown) {
            startCountdown();
        } else {
            cancelCountdown();
            showTaskName();
        }

        // The share label uses 0.4 times the price shown to this user; for example, a price of
        // "10" gives the string "4.0" before trim0Price.
        String shareText = PPUtils.isVip() ? PUtils.getString(this, R.string.tx_task_detail_get_share,
                PUtils.trim0Price("" + PUtils.String2Float(taskDetailBaseInfo.getVip_price()) * 0.4f)) :
                PUtils.getString(this, R.string.tx_task_detail_get_share,
                        PUtils.trim0Price("" + PUtils.String2Float(taskDetailBaseInfo.getPrice()) * 0.4f));
        ((TextView) findViewById(R.id.tx_task_detail_share)).
                setText(shareText);
    }

    private void startCountdown() {
        cancelCountdown();

        // The base info is known to be non-null here, because the only caller checks it first.
        PPUtils.PTimerTipEntry timerTip = PPUtils.buildCountDownTip(
                ((TaskDetailPresenter) getPresenter()).getBaseInfo().getExpire_time());

        // The value from getMillis is treated as seconds: 90 becomes a 90000 ms timer below.
        long countdownSeconds = timerTip.getMillis();

        // An expiry that has already passed starts no timer.
        if (countdownSeconds <= 0) {
            cancelCountdown();
            return;
        }

        // The timer ticks every 900 ms until it runs out.
        countdownTimer = new TaskCountdownTimer(countdownSeconds * 1000, 900);
        countdownTimer.start();
        counting = true;
    }

    private void cancelCountdown() {
        counting = false;
        if (countdownTimer == null) {
            return;
        }
        // cancel is wrapped so a failure there cannot escape onStop; the reference is dropped only
        // when cancel returns.
        try {
            countdownTimer.cancel();
            countdownTimer = null;
        } catch (Throwable e) {

        }
    }

    /**
     * 提交倒计时中
     */
    private void onCountdownTick(long millisUntilFinished) {
        if (titleView != null) {
            // The tick value is ignored, and the text is rebuilt from the expiry time on each
            // tick. Any error is swallowed, so a bad expiry leaves the old title in place.
            try {
                if (((TaskDetailPresenter) getPresenter()).getBaseInfo() == null) {
                    return;
                }

                PPUtils.PTimerTipEntry timerTip = PPUtils.buildCountDownTip(
                        ((TaskDetailPresenter) getPresenter()).getBaseInfo().getExpire_time());

                String title = timerTip.getText();

                titleView.setText(title);
            } catch (Throwable e) {

            }
        }
    }

    /**
     * 显示任务名称
     */
    private void showTaskName() {
        // This is used when no countdown is needed and when the countdown finishes.
        if (titleView == null) {
            return;
        }
        if (((TaskDetailPresenter) getPresenter()).getBaseInfo() == null) {
            return;
        }

        try {
            titleView.setText(((TaskDetailPresenter) getPresenter()).getBaseInfo().getTask_name());
        } catch (Throwable ex) {

        }
    }

    private void onDetailEmpty() {

    }
    //endregion

    private class TaskCountdownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TaskCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            counting = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            onCountdownTick(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // When the time runs out, the task name replaces the countdown text.
            showTaskName();
            counting = false;
        }
    }
}
