/*
 * Shows a task list and a progress panel, while NewerTaskPresenter holds all the data and does the
 * counting. Each onResume starts two presenter requests, one for the task list and one for the
 * completion info. Their responses call back showTaskList or showCompleteInfo, which refill the
 * adapter from the presenter's shared entries list and redraw the panel. Tapping a row sends the
 * user to another screen, popup or exit, chosen by task id, but only for a logged-in user and only
 * while that task's finish status is "0". Accepting a task through the adapter's callback reloads
 * both requests 100 ms later.
 */
package com.selvonix.playearn.module.newerTask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;
import com.selvonix.playearn.bean.response.ResponseDataQueryNewTaskComplete;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.module.newerTask.adapter.NewerTaskAdapter;
import com.selvonix.playearn.module.newerTask.pojo.NewerTaskEntry;
import com.selvonix.playearn.module.popup.callback.PopupCallback;
import com.selvonix.playearn.module.popup.share.SharePopupView;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.selvonix.playearn.utils.thread.DelayUtils;
import com.linearlistview.LinearListView;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public class NewerTaskActivity extends CBaseActivity implements NewerTaskView {

    private LinearListView listView;
    private NewerTaskAdapter adapter;
    /**
     * Passed to the adapter in setupList, so the adapter can report an accepted task id back to
     * this screen.
     */
    private TaskAcceptCallback acceptCallback;

    @Override
    protected MvpPresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Subclasses can override this to supply another presenter, but every later getPresenter cast
     * expects a NewerTaskPresenter, so any other type throws ClassCastException.
     */
    protected NewerTaskPresenter buildPresenter(){

        return new NewerTaskPresenter(this);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {

        // The list view must be found before setupList, which sets the adapter and click listener
        // on it.
        listView = findViewById(R.id.ll_content);
        setupList();
    }

    @Override
    protected void initEventListener() {

        findViewById(R.id.view_get_red_envelopes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRedEnvelopesClicked();
            }
        });
    }

    private void setupList(){
        // The adapter starts empty and is filled only from the presenter's entries once a response
        // arrives.
        adapter = new NewerTaskAdapter(NewerTaskActivity.this, new ArrayList<>(), R.layout.view_newer_task_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView linearListView, View view, int i, long l) {
                onTaskItemClicked(i);
            }
        });

        // The base onTaskAccept is empty, so the super call has no effect; the override forwards
        // the id to acceptTask, and a successful accept triggers reloadAfterAccept.
        acceptCallback = new TaskAcceptCallback(){
            @Override
            public void onTaskAccept(String taskId) {
                super.onTaskAccept(taskId);
                ((NewerTaskPresenter) getPresenter()).acceptTask(taskId);
            }
        };

        adapter.setListener(acceptCallback);
    }

    @Override
    public void showTaskList(List<ResponseDataHomeTaskList.HomeTaskListItem> list) {

        // The list argument is not read. The presenter rebuilt its entries just before this
        // callback, so the adapter is refilled from them.
        List<NewerTaskEntry> entries = ((NewerTaskPresenter) getPresenter()).getEntries();
        adapter.clear();
        // With no entries the adapter stays cleared and the progress panel is not redrawn, so it
        // keeps its earlier numbers.
        if(entries.isEmpty()) return;

        adapter.addAll(entries);
        refreshProgressViews();
    }

    @Override
    public void showMessage(String message) {
        if(StringUtils.isEmpty(message)) return;
        ToastUtils.showShort(message);
    }

    @Override
    public void showTaskListError() {
        // Clears only the rows; the progress panel keeps its last values.
        adapter.clear();
    }

    @Override
    public void showCompleteInfo(ResponseDataQueryNewTaskComplete data) {

        // The two loads can return in either order. Each response rebuilds the entries from
        // whatever task list and completion data the presenter holds at that moment, so whichever
        // arrives second produces the merged rows.
        updateTaskList(data);
        refreshProgressViews();
    }

    @Override
    public void showCompleteError() {

    }

    @Override
    public void reloadAfterAccept() {

        // Both loads run again after a 100 ms delay, so the list and panel pick up the accepted
        // task's new state.
        DelayUtils.runOnMainDelayed(new Runnable() {
                         @Override
                         public void run() {

                             ((NewerTaskPresenter) getPresenter()).loadTaskList();
                             ((NewerTaskPresenter) getPresenter()).loadCompleteInfo();
                         }
                     }
                , 100L);

    }

    @Override
    protected void onResume() {
        // Each resume, including the first one and every return from a screen opened by a row tap,
        // reloads both requests.
        super.onResume();

        ((NewerTaskPresenter) getPresenter()).loadTaskList();
        ((NewerTaskPresenter) getPresenter()).loadCompleteInfo();
    }

    @Override
    public void refreshProgress() {

        refreshProgressViews();
    }

    /**
     * Checks run in this order: login, then index bounds, then a route chosen by task id. Ids "1"
     * to "5" act only when getTaskFinStatus returns "0", and it also returns "0" when no
     * completion item matches. For example, tapping task "2" before completion data has loaded
     * shows the toast and closes the screen. Any other id does nothing.
     */
    private void onTaskItemClicked(int index){

        if(!LoginManager.getInstance().isLoggedIn()){
            ToastUtils.showShort(R.string.tx_login_must_tip);
            return;
        }

        // Protects adapter.getItem from an out-of-range index.
        if(adapter.getCount() <= 0 || index < 0 || index >= adapter.getCount()) return;
        NewerTaskEntry entry = adapter.getItem(index);
        if(entry == null || entry.getTaskItem() == null) return;

        String taskId = entry.getTaskItem().getTask_id();
        NewerTaskPresenter presenter = (NewerTaskPresenter) getPresenter();
        // Task ids are compared as strings, so a value such as "05" matches no branch.
        if(TextUtils.equals(taskId, "5")){
            if(TextUtils.equals(presenter.getTaskFinStatus(taskId), "0")) {
                ActivityNavigator.startBuyMember(this);
            }
        } else if(TextUtils.equals(taskId, "4")) {

            if(TextUtils.equals(presenter.getTaskFinStatus(taskId), "0")){
                ActivityNavigator.startMineAccount(this);
            }
        } else if(TextUtils.equals(taskId, "3")) { //一键分享
            if(TextUtils.equals(presenter.getTaskFinStatus(taskId), "0")) {
                new XPopup.Builder(this).hasShadowBg(true)
                        .asCustom(new SharePopupView(this, new PopupCallback() {
                            @Override
                            public void onViewClick(int viewId) {
                                super.onViewClick(viewId);
                            }
                        }))
                        .show();
            }
        } else if(TextUtils.equals(taskId, "2")) {
            if(TextUtils.equals(presenter.getTaskFinStatus(taskId), "0")) {
                ToastUtils.showShort("去选择完成任务吧!");
                // Closes this screen after the toast; no other screen is started here.
                finish();
            }
        } else if(TextUtils.equals(taskId, "1")) {

            if(TextUtils.equals(presenter.getTaskFinStatus(taskId), "0")){
                ActivityNavigator.startBindMobilePhone(this);
            }
        }
    }

    /**
     * Does the same refill as showTaskList. The data argument is not read, because the presenter
     * has already merged it into the entries.
     */
    private void updateTaskList(ResponseDataQueryNewTaskComplete data){

        List<NewerTaskEntry> entries = ((NewerTaskPresenter) getPresenter()).getEntries();
        adapter.clear();
        if(entries.isEmpty()) return;

        adapter.addAll(entries);
    }

    /**
     * The views are looked up again on every call. total is the number of entries, and complete is
     * how many of them have a completion item whose finish status is not "0". For example, 5
     * entries with 3 finished set the bar to max 5 and progress 3, and both labels show 3 of 5.
     */
    private void refreshProgressViews(){

        NewerTaskPresenter presenter = (NewerTaskPresenter) getPresenter();
        int total = presenter.getEntryCount();
        int complete = presenter.countFinishedTasks();

        TextView tvMoneyAllTip = findViewById(R.id.tx_money_all_tip);

        ProgressBar progressBar = findViewById(R.id.pg_task_complete);
        TextView tvMoneyCanGet = findViewById(R.id.tx_money_can_get);
        TextView tvProgressBottom = findViewById(R.id.tx_progress_bottom);
        TextView tvProgress = findViewById(R.id.tx_progress);
        TextView tvMoneyTip = findViewById(R.id.tx_money_tip);
        ImageView imgPot = findViewById(R.id.img_redpot);
        View viewHasGet = findViewById(R.id.view_has_get);
        TextView tvHasGet = findViewById(R.id.tx_money_has_get);
        // A total of 0 keeps the old max, so an empty list never sets max to 0. The max is raised
        // before the progress is set, which it would clamp.
        if(total != progressBar.getMax() && total > 0) progressBar.setMax(total);
        progressBar.setProgress(complete);

        tvProgress.setText(PUtils.getString(this, R.string.tx_newer_task_progress_complete_top, "" + complete, "" + total));
        tvProgressBottom.setText(PUtils.getString(this, R.string.tx_newer_task_task_progress, "" + complete, "" + total));
        tvMoneyCanGet.setText(PUtils.getString(this, R.string.tx_newer_task_money_get_tip, presenter.getFinishedMoneyText()));
        // This text is fixed and does not depend on the loaded data.
        tvMoneyTip.setText("99元");

        // Shows an empty string until completion data has loaded.
        tvMoneyAllTip.setText(presenter.getIncomeText());

        // An amount of "0" or empty means the envelope has not been claimed: show the red dot and
        // the sum of the claimed tasks instead of the envelope amount.
        if(TextUtils.equals(presenter.getRedEnvelopeAmount(), "0") || StringUtils.isEmpty(presenter.getRedEnvelopeAmount())){
            imgPot.setVisibility(View.VISIBLE);
            viewHasGet.setVisibility(View.GONE);
            // In the unclaimed state, the label shows the sum of show prices for entries whose get
            // status is not "0", followed by the gold name text.
            tvHasGet.setText(presenter.getClaimedMoneyText() + PUtils.getString(this, R.string.tx_money_gold_name));
            findViewById(R.id.view_money_tip_top).setVisibility(View.VISIBLE);
        } else {
            imgPot.setVisibility(View.GONE);
            viewHasGet.setVisibility(View.VISIBLE);
            // getRedEnvelopeAmount has already formatted the amount through trim0Price, so it is
            // shown as returned.
            tvHasGet.setText(PUtils.getString(this, R.string.tx_money_gold_tip_after, presenter.getRedEnvelopeAmount()));
            findViewById(R.id.view_money_tip_top).setVisibility(View.GONE);
        }
    }

    private void onRedEnvelopesClicked(){

        // allTasksFinished also returns true when there are no entries or no entry has a
        // completion item, so in that state the claim request is still sent.
        if(!((NewerTaskPresenter) getPresenter()).allTasksFinished()){
            ToastUtils.showShort("要完成所有新手任务才能领取红包哦.");
            return;
        }

        ((NewerTaskPresenter) getPresenter()).getRedEnvelopes();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_newer_task;
    }

    @Override
    protected String getTitleToolbar() {
        return "新手任务";
    }
}
