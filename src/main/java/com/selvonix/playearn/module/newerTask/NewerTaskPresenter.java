/*
 * Loads two server responses, the task list and the completion info, keeps the latest result of
 * each, and merges them into one list of entries for the activity to display. Every success and
 * error path of those two loads stores its data, or null, and then calls rebuildEntries before
 * notifying the view, so the view's reads of getEntries see both stored responses. The counting
 * and money helpers walk those entries and treat a finish or get status of "0" as not done and any
 * other value as done. A red envelope claim writes the returned amount into the stored completion
 * data, so the view can redraw without reloading.
 */
package com.selvonix.playearn.module.newerTask;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.playearn.bean.response.ResponseDataAcceptNewTask;
import com.selvonix.playearn.bean.response.ResponseDataGetRedEnvelopes;
import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;
import com.selvonix.playearn.bean.response.ResponseDataQueryNewTaskComplete;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.PHttpUtils;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.selvonix.playearn.module.newerTask.pojo.NewerTaskEntry;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class NewerTaskPresenter extends MvpPresenter<NewerTaskView> {

    /**
     * Becomes null after a failed or empty load, which leaves the rebuilt entries empty.
     */
    private ResponseDataHomeTaskList taskListData;
    private ResponseDataQueryNewTaskComplete completeData;
    /**
     * Nothing here changes this value, so every load requests the same page with the maximum page
     * size.
     */
    private int page = PHttpConstants.PageNo_Begin;
    /**
     * Created lazily and never replaced, only cleared and refilled, so the adapter and the helpers
     * always read the same instance.
     */
    private List<NewerTaskEntry> entries;

    public NewerTaskPresenter(NewerTaskView mvpView) {
        super(mvpView);
    }

    public void loadTaskList(){

        OkGo.<PNormalResponse<ResponseDataHomeTaskList>>post(PHttpConstants.getUrlGetTaskList())
                .params(PHttpParams.Builder.getHomeTaskList("10000", "0", page, PHttpConstants.PageSize_Max))
                .execute(new JsonCallback<PNormalResponse<ResponseDataHomeTaskList>>() {
                    @Override
                    public void onSuccess(Response<PNormalResponse<ResponseDataHomeTaskList>> response) {

                        // A missing body, data or list counts as an error: the stored data is
                        // cleared and the entries are emptied before the view is told.
                        if(response.body() == null || response.body().getData() == null || response.body().getData().getList() == null){
                            taskListData = null;
                            rebuildEntries();
                            mvpView.showTaskListError();
                            return;
                        }

                        taskListData = response.body().getData();
                        // Rebuilding must happen before showTaskList, because the view reads
                        // getEntries instead of the list passed to it.
                        rebuildEntries();
                        mvpView.showTaskList(response.body().getData().getList());
                    }

                    @Override
                    public void onError(Response<PNormalResponse<ResponseDataHomeTaskList>> response) {
                        super.onError(response);

                        // taskListData is cleared, and rebuildEntries then empties the entries.
                        taskListData = null;
                        rebuildEntries();
                        mvpView.showTaskListError();
                    }
                });
    }

    public void loadCompleteInfo(){

        OkGo.<PNormalResponse<ResponseDataQueryNewTaskComplete>>post(PHttpConstants.getUrlQueryNewTask())
                .params(PHttpParams.Builder.getCommonParamsUid())
                .execute(new JsonCallback<PNormalResponse<ResponseDataQueryNewTaskComplete>>() {
                    @Override
                    public void onSuccess(Response<PNormalResponse<ResponseDataQueryNewTaskComplete>> response) {

                        // A body with data but a null task list is accepted here, and
                        // findCompleteItem then returns null for every id.
                        if(response.body() == null || response.body().getData() == null){
                            completeData = null;
                            rebuildEntries();
                            mvpView.showCompleteError();
                            return;
                        }

                        // Storing the data before rebuilding gives each entry its matching
                        // completion item before showCompleteInfo redraws.
                        completeData = response.body().getData();
                        rebuildEntries();
                        mvpView.showCompleteInfo(response.body().getData());
                    }

                    @Override
                    public void onError(Response<PNormalResponse<ResponseDataQueryNewTaskComplete>> response) {
                        super.onError(response);

                        completeData = null;
                        rebuildEntries();
                        mvpView.showCompleteError();
                    }
                });
    }

    public void getRedEnvelopes(){

        OkGo.<PNormalResponse<ResponseDataGetRedEnvelopes>>post(PHttpConstants.getUrlRedEnvelopes())
                .params(PHttpParams.Builder.getRedEnvelopes("0"))
                .execute(new JsonCallback<PNormalResponse<ResponseDataGetRedEnvelopes>>() {
                    @Override
                    public void onSuccess(Response<PNormalResponse<ResponseDataGetRedEnvelopes>> response) {

                        if(response == null || response.body() == null || response.body().getData() == null){
                            // showMessage ignores an empty string, so this path shows no toast and
                            // does not refresh.
                            mvpView.showMessage("");
                            return;
                        }

                        // Without loaded completion data the amount is dropped, so refreshProgress
                        // still shows the unclaimed state.
                        if(completeData != null){
                            completeData.setGet_envelopes(response.body().getData().getMoney());
                        }

                        mvpView.refreshProgress();
                    }

                    @Override
                    public void onError(Response<PNormalResponse<ResponseDataGetRedEnvelopes>> response) {
                        super.onError(response);

                        // Uses the error message from the response, with the given text as the
                        // fallback when there is none.
                        mvpView.showMessage(PHttpUtils.getResponseErrorMsg(response, "领取红包失败, 请稍后重试"));
                    }
                });
    }

    /**
     * An empty id sends no request. The response body is not inspected: any success triggers the
     * delayed reload, and an error only reaches the base callback.
     */
    public void acceptTask(String taskId){

        if(StringUtils.isEmpty(taskId)) return;

        OkGo.<ResponseDataAcceptNewTask>post(PHttpConstants.getUrlAcceptNewTask())
                .params(PHttpParams.Builder.getAcceptNewTask(taskId))
                .execute(new JsonCallback<ResponseDataAcceptNewTask>() {
                    @Override
                    public void onSuccess(Response<ResponseDataAcceptNewTask> response) {

                        mvpView.reloadAfterAccept();
                    }

                    @Override
                    public void onError(Response<ResponseDataAcceptNewTask> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Entries are built in server list order, skipping null items and items without a task id; the
     * list instance is reused, so references from getEntries stay valid. Without a task list the
     * entries are empty.
     */
    private void rebuildEntries(){
        if(entries == null) entries = new ArrayList<>();
        entries.clear();
        if(taskListData == null) return;
        for (ResponseDataHomeTaskList.HomeTaskListItem item : taskListData.getList()) {
            if(item == null || StringUtils.isEmpty(item.getTask_id())) continue;

            // The completion item is looked up by the same task id and may be null when no
            // completion data matches.
            NewerTaskEntry entry = NewerTaskEntry.of(item, findCompleteItem(item.getTask_id()));
            entries.add(entry);
        }
    }

    public ResponseDataHomeTaskList getTaskListData(){
        return taskListData;
    }

    public ResponseDataQueryNewTaskComplete getCompleteData() {
        return completeData;
    }

    public List<NewerTaskEntry> getEntries() {

        if(entries == null) entries = new ArrayList<>();
        return entries;
    }

    public String getTaskGetStatus(String taskId){
        ResponseDataQueryNewTaskComplete.NewTaskCompleteItem item = findCompleteItem(taskId);

        // Returns "0" when no completion item matches, so a task without data reads as not
        // claimed.
        return item != null ? item.getGet_status() : "0";
    }

    public String getTaskFinStatus(String taskId){
        ResponseDataQueryNewTaskComplete.NewTaskCompleteItem item = findCompleteItem(taskId);

        // Returns "0" when no completion item matches, which is what lets the activity act on a
        // row before the completion data arrives.
        return item != null ? item.getFin_status() : "0";
    }

    /**
     * Linear search that skips null items. The first item whose id equals taskId wins, so later
     * duplicates are never seen.
     */
    public ResponseDataQueryNewTaskComplete.NewTaskCompleteItem findCompleteItem(String taskId){
        // Returns null when there is no completion data or its task list is missing or empty.
        if(completeData == null || completeData.getTasks() == null || completeData.getTasks().isEmpty()) return null;

        ResponseDataQueryNewTaskComplete.NewTaskCompleteItem completeItem = null;
        for (ResponseDataQueryNewTaskComplete.NewTaskCompleteItem item : completeData.getTasks()) {
            if(item == null) continue;

            if(TextUtils.equals(taskId, item.getId())){
                completeItem = item;
                break;
            }
        }
        return completeItem;
    }

    public int countFinishedTasks(){
        int count = 0;
        for (NewerTaskEntry entry : getEntries()
             ) {
            // Unlike the money helpers, this count does not require a task item, only a completion
            // item.
            if(entry == null || entry.getCompleteItem() == null) continue;

            if(!TextUtils.equals("0", entry.getCompleteItem().getFin_status())){
                count++;
            }
        }

        return count;
    }

    public int getEntryCount(){
        // Reads the field directly, so it returns 0 before the first rebuild without creating the
        // list.
        return entries != null ? entries.size() : 0;
    }

    public String getIncomeText(){
        return completeData != null ? completeData.getIncome() : "";
    }

    /**
     * Sums show_price as floats over finished entries. For example, finished prices "1" and "2"
     * give 3.0f, and count+"" produces "3.0", which trim0Price then formats.
     */
    public String getFinishedMoneyText(){
        float count = 0;
        for (NewerTaskEntry entry : getEntries()
        ) {
            if(entry == null || entry.getCompleteItem() == null || entry.getTaskItem() == null) continue;

            if(!TextUtils.equals("0", entry.getCompleteItem().getFin_status())){
                count+=PUtils.String2Float(entry.getTaskItem().getShow_price());
            }
        }

        return PUtils.trim0Price(count+"");
    }

    /**
     * Returns true at the first entry whose get status is not "0". Entries missing a completion
     * item or a task item are skipped.
     */
    public boolean hasClaimedTask(){

        for (NewerTaskEntry entry : getEntries()) {
            if(entry == null || entry.getCompleteItem() == null || entry.getTaskItem() == null) continue;

            if(!TextUtils.equals("0", entry.getCompleteItem().getGet_status())){
                return true;
            }
        }
        return false;
    }

    /**
     * Only a finish status of "0" returns false, so an empty list, or entries without completion
     * items, all count as finished.
     */
    public boolean allTasksFinished(){

        for (NewerTaskEntry entry : getEntries()) {
            if(entry == null || entry.getCompleteItem() == null || entry.getTaskItem() == null) continue;

            if(TextUtils.equals("0", entry.getCompleteItem().getFin_status())){
                return false;
            }
        }
        return true;
    }

    /**
     * Same sum as getFinishedMoneyText but filtered by get status, so it totals the claimed tasks
     * rather than the finished ones.
     */
    public String getClaimedMoneyText(){

        float count = 0;
        for (NewerTaskEntry entry : getEntries()) {
            if(entry == null || entry.getCompleteItem() == null || entry.getTaskItem() == null) continue;

            if(!TextUtils.equals("0", entry.getCompleteItem().getGet_status())){
                count+=PUtils.String2Float(entry.getTaskItem().getShow_price());
            }
        }

        return PUtils.trim0Price(count+"");
    }

    public String getRedEnvelopeAmount(){
        // Missing data or an empty amount both map to "0", which the activity treats as not yet
        // claimed.
        if(completeData == null || StringUtils.isEmpty(completeData.getGet_envelopes())) return "0";

        String result = completeData.getGet_envelopes();
        // A value counts as claimed when either parse is above zero. "0.00" gives 0 from the float
        // parse, so unless the int parse exceeds zero it returns "0", while "5" passes through
        // trim0Price.
        if(PUtils.String2Float(result) <= 0 && PUtils.String2Int(result) <= 0) return "0";
        return PUtils.trim0Price(result);
    }
}
