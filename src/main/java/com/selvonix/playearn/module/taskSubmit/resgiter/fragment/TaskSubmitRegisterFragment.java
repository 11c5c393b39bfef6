/*
 * Drives a task submission screen. On start it asks the presenter for the task's demand list, and
 * showTaskDetail splits that list into example images (type "4") for the tip grid and input fields
 * for the list. The user adds proof photos by camera or gallery; each picked file is uploaded
 * through OssUploader while a loading popup shows, and on success it is appended to the image
 * grid. submitRegister validates the text fields held in the presenter's static EditText map,
 * gathers the uploaded image names and hands both to the presenter, whose reply comes back through
 * showCompleteRegister.
 */
package com.selvonix.playearn.module.taskSubmit.resgiter.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.fragment.CBaseTakeFragment;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.pojo.TaskDetailDemandInputEntry;
import com.selvonix.playearn.bean.response.ResponseDataCompleteRegister;
import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.common.other.PopupImageLoader;
import com.selvonix.playearn.module.popup.callback.PopupCallback;
import com.selvonix.playearn.module.popup.task.PopupTaskSubmitSuccess;
import com.selvonix.playearn.module.taskSubmit.resgiter.adapter.TaskSubmitImageAdapter;
import com.selvonix.playearn.module.taskSubmit.resgiter.adapter.TaskSubmitInputAdapter;
import com.selvonix.playearn.module.taskSubmit.resgiter.adapter.TaskSubmitTipAdapter;
import com.selvonix.playearn.module.taskSubmit.resgiter.pojo.TaskSubmitImageEntry;
import com.selvonix.playearn.module.taskSubmit.resgiter.pojo.TaskSubmitInputEntry;
import com.selvonix.playearn.utils.aLiYunOss.OssUploadCallback;
import com.selvonix.playearn.utils.aLiYunOss.OssUploader;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.linearlistview.LinearListView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaskSubmitRegisterFragment extends CBaseTakeFragment implements TaskSubmitRegisterView {
    private static final String TAG = "TaskSubmitRegisterFragment";

    private GridView gridImagesTip;
    private GridView gridImages;
    private LinearListView taskInputList;

    private TaskSubmitImageAdapter imageAdapter;
    private TaskSubmitTipAdapter tipImageAdapter;
    private TaskSubmitInputAdapter inputAdapter;


    /**
     * Non-null only while the upload popup exists: showLoading creates it, and dismissLoading and
     * the popup's onDismiss reset it. submitRegister therefore reads a non-null value as an upload
     * still running.
     */
    private LoadingPopupView loadingPopup;
    /**
     * Both ids are set only from the bundle in initViewData; if the keys are absent they stay null
     * and are passed on as null to loadTaskDetail and submitTaskSimple, and the latter reports
     * failure for a null orderId.
     */
    private String taskId;
    private String orderId;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    protected TaskSubmitRegisterPresenter newPresenter() {
        return new TaskSubmitRegisterPresenter(this);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // The bundle holds the fragment's arguments, overlaid by a restored state (BaseFragment).
        if (savedInstanceState != null) {
            taskId = savedInstanceState.getString("keyBundleTaskId");
            orderId = savedInstanceState.getString("keyBundleOrderId");
        }

        gridImagesTip = findViewById(R.id.gd_images_tip);
        gridImages = findViewById(R.id.gd_images);
        taskInputList = findViewById(R.id.ll_task_input);


        // The adapters must exist before loadTaskDetail is called, because its reply lands in
        // showTaskDetail, which fills them.
        setupAdapters();
        setupInputAdapter();
        configureTakePhoto();

        ((TaskSubmitRegisterPresenter) getPresenter()).loadTaskDetail(taskId);
    }

    @Override
    protected void initEventListener() {
        gridImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageItemClick(position);
            }
        });
        gridImagesTip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTipImageItemClick(position);
            }
        });

        PUiUtils.setViewOnClickListener(findViewById(R.id.tx_submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegister();
            }
        });
    }


    /**
     * Drops the loading popup when the view goes; it stays while the screen is only paused, so the
     * submit guard keeps waiting for an upload still in flight.
     */
    @Override
    public void onDestroyView() {
        dismissLoading();
        super.onDestroyView();
    }

    private void setupAdapters() {
        // Both grids start empty and lay out three cells per row; the image grid grows through
        // addUploadedImage and the tip grid is filled by showTaskDetail.
        imageAdapter = new TaskSubmitImageAdapter(getContext(), new ArrayList<TaskSubmitImageEntry>(), R.layout.view_task_submit_image);
        gridImages.setNumColumns(3);
        gridImages.setAdapter(imageAdapter);

        tipImageAdapter = new TaskSubmitTipAdapter(getContext(), new ArrayList<>(), R.layout.view_task_submit_input_image_show_item);
        gridImagesTip.setNumColumns(3);
        gridImagesTip.setAdapter(tipImageAdapter);
    }

    private void setupInputAdapter() {
        inputAdapter = new TaskSubmitInputAdapter(getContext(), new ArrayList<TaskSubmitInputEntry>(), R.layout.view_task_submit_input_item);
        taskInputList.setAdapter(inputAdapter);
    }

    /**
     * An empty cell opens the photo source choice; a filled cell opens a full-screen viewer over
     * the adapter's list of image URLs.
     */
    private void onImageItemClick(int pos) {
        TaskSubmitImageEntry entry = imageAdapter.getEntry(pos);
        if (entry == null) {
            return;
        }

        if (entry.isEmpty()) {
            showPickDialog();
        } else {
            List<String> images = imageAdapter.getImageUrls();
            if (images.isEmpty()) {
                return;
            }

            // The grid position and the URL-list index need not match, so the index is clamped to
            // the last URL; with 3 URLs, a tap at position 4 opens index 2.
            int newPos = pos;
            if (newPos >= images.size()) {
                newPos = images.size() - 1;
            }

            // The viewer takes a List<Object>, so the URL strings are copied into one.
            List<Object> objlist = new ArrayList<>();
            objlist.addAll(images);

            new XPopup.Builder(getContext())
                    .asImageViewer(null, newPos, objlist, null, new PopupImageLoader())
                    .show();
        }
    }

    /**
     * Uses the same clamping and viewer as onImageItemClick, applied to the example images in the
     * tip grid.
     */
    private void onTipImageItemClick(int pos) {
        List<String> images = tipImageAdapter.getImageUrls();
        if (images.isEmpty()) {
            return;
        }

        int newPos = pos;
        if (newPos >= images.size()) {
            newPos = images.size() - 1;
        }

        List<Object> objlist = new ArrayList<>();
        objlist.addAll(images);

        new XPopup.Builder(getContext())
                .asImageViewer(null, newPos, objlist, null, new PopupImageLoader())
                .show();
    }

    /**
     * Index 0 starts the camera; any other index, including 1, opens the gallery.
     */
    private void showPickDialog() {
        String[] hints = new String[]{getString(R.string.tx_photo_carma), getString(R.string.tx_photo_local)};

        new XPopup.Builder(getContext())
                .autoDismiss(true)
                .asBottomList(getString(R.string.tx_photo_select), hints, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (position == 0) {
                            takePhotoFromCamera();
                        } else if (position == 1) {
                            pickFromGallery();
                        } else {
                            pickFromGallery();
                        }

                    }
                })
                .show();
    }

    private void configureTakePhoto() {
        TakePhoto photo = getTakePhoto();
        applyTakePhotoOptions(photo);
    }

    /**
     * Turns off TakePhoto's own gallery and enables image correction before any pick is made.
     */
    private void applyTakePhotoOptions(TakePhoto tp) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        tp.setTakePhotoOptions(builder.create());
    }

    /**
     * Each capture gets a new file under the take-photo dir's "carma" folder, named by the current
     * millisecond. Missing parent folders are created first, so the capture has somewhere to be
     * written.
     */
    private void takePhotoFromCamera() {
        String path = PUtils.commbinPath(PUtils.getDirTakePhoto(), "carma/" + System.currentTimeMillis() + ".jpg");
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        Uri uri = Uri.fromFile(file);

        if (getTakePhoto() != null) {
            getTakePhoto().onPickFromCapture(uri);
        }
    }

    private void pickFromGallery() {
        if (getTakePhoto() != null) {
            getTakePhoto().onPickFromGallery();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the first returned image is used. Its original path is uploaded, not the compressed
        // path that is logged. The loading popup is shown before the upload starts, so
        // submitRegister refuses to submit until uploadFile's callback dismisses it.
        if (result.getImages() == null || result.getImages().size() <= 0) {
            ToastUtils.showShort(getString(R.string.tx_select_file_failed));
            return;
        }
        LogUtils.i(TAG, "takeSuccess file:" + result.getImages().get(0).getCompressPath());

        String filePath = result.getImages().get(0).getOriginalPath();
        if (StringUtils.isEmpty(filePath)) {
            ToastUtils.showShort(getString(R.string.tx_select_file_failed1));
            return;
        }
        showLoading();
        uploadFile(filePath);
    }

    private void uploadFile(final String filePath) {
        // The callback runs after the upload ends and may come after onDestroyView has already
        // dismissed the popup; dismissLoading tolerates that.
        OssUploader.uploadTaskImage(filePath, taskId, new OssUploadCallback() {
            @Override
            public void onSuccess(String url, String objectKey) {
                LogUtils.i(TAG, "handleUploadFile success, file:" + filePath);
                // The object key is normalized to start with "/", e.g. "img/a.jpg" becomes
                // "/img/a.jpg"; the url is stored unchanged.
                if (objectKey != null && !objectKey.startsWith("/")) {
                    objectKey = "/" + objectKey;
                }
                addUploadedImage(url, objectKey);
                dismissLoading();
            }

            @Override
            public void onFailure() {
                LogUtils.i(TAG, "handleUploadFile failed, file:" + filePath);
                // On failure nothing is added to the grid and no message is shown; only the popup
                // is dismissed.
                dismissLoading();
            }
        });
    }

    /**
     * Appends the filled entry and redraws the grid; submitRegister later collects the names of
     * these entries.
     */
    private void addUploadedImage(String url, String objectKey) {
        imageAdapter.addImage(TaskSubmitImageEntry.createFilled(url, objectKey));
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * A failed or cancelled pick leaves the grid as it was and opens no popup, since showLoading
     * runs only in takeSuccess.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void showCompleteRegister(ResponseDataCompleteRegister data) {

        // A reply without an order id counts as a failure; only a non-empty order id brings up the
        // success popup.
        if (data == null || StringUtils.isEmpty(data.getOrderId())) {
            ToastUtils.showShort(R.string.tx_task_submit_error);
        } else {
            ToastUtils.showShort(R.string.tx_task_submit_ok);
            showSubmitSuccessPopup();
        }
    }

    @Override
    public void showTaskDetail(ResponseDataTaskRegisterDetail data) {
        // The shared EditText map is cleared first, even when data is null, so entries from an
        // earlier load are dropped.
        TaskSubmitRegisterPresenter.getInputViews().clear();

        if (data == null || data.getDemandList() == null || data.getDemandList().isEmpty()) {
            return;
        }

        List<ResponseDataTaskRegisterDetail.TaskDetailDemand> demands = data.getDemandList();

        // demands of type "4" are example images shown in the tip grid, all others are input fields
        List<TaskSubmitInputEntry> inputEntries = new ArrayList<>();
        for (ResponseDataTaskRegisterDetail.TaskDetailDemand item : demands) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.getType(), "4")) {
                continue;
            }
            inputEntries.add(TaskSubmitInputEntry.create(item));
        }
        // The list is cleared before refilling, so a reload replaces the fields instead of adding
        // to them.
        inputAdapter.clear();
        if (inputEntries.size() > 0) {
            inputAdapter.addAll(inputEntries);
        }

        // This second pass over the same demands keeps only type "4", the complement of the first
        // pass.
        List<TaskSubmitInputEntry> imageShowEntries = new ArrayList<>();
        for (ResponseDataTaskRegisterDetail.TaskDetailDemand item : demands) {
            if (item == null) {
                continue;
            }
            if (!TextUtils.equals(item.getType(), "4")) {
                continue;
            }
            imageShowEntries.add(TaskSubmitInputEntry.create(item));
        }

        tipImageAdapter.clear();
        if (imageShowEntries.size() > 0) {
            tipImageAdapter.addAll(imageShowEntries);
        }
    }

    /**
     * Validation stops at the first empty or malformed field and shows a toast. After that, at
     * least one input value and one uploaded image are required, and submitting is refused while
     * the upload popup is up. Inputs go out as a JSON array of id/name/value objects; images go
     * out as the entries' names.
     */
    private void submitRegister() {
        String jsonArray = null;
        List<TaskDetailDemandInputEntry> inputDataList = new ArrayList<>();
        Map<String, EditText> views = TaskSubmitRegisterPresenter.getInputViews();
        boolean hasError = false;
        // The map is a HashMap, so fields are checked in no fixed order. A key with no matching
        // demand in the loaded detail, or with no EditText, is skipped and is not submitted.
        for (String key : views.keySet()) {
            if (StringUtils.isEmpty(key)) {
                continue;
            }
            ResponseDataTaskRegisterDetail.TaskDetailDemand entity = ((TaskSubmitRegisterPresenter) getPresenter()).findDemand(key);
            if (entity == null) {
                continue;
            }
            EditText editText = views.get(key);
            if (editText == null) {
                continue;
            }
            String txtContent = editText.getText().toString();
            // The flag is reset for each field, and every failing branch breaks right after
            // setting it, so after the loop it is true only when a field failed.
            hasError = false;
            if (StringUtils.isEmpty(txtContent)) {
                hasError = true;
                ToastUtils.showShort(PUtils.getString(getContext(), R.string.tx_task_submit_input_holder, entity.getTitle()));
                break;
            } else {
                // type "0": name, "1": phone, "2": ID card, "3": e-mail
                if (TextUtils.equals(entity.getType(), "0")) {
                    // A name needs at least two characters and must pass isZh; for example, two
                    // Han characters pass and a Latin-letter name fails.
                    if (txtContent.length() < 2 || !RegexUtils.isZh(txtContent)) {
                        hasError = true;
                        ToastUtils.showShort("请输入正确姓名, 姓名必须为2个或2个以上汉字");
                        break;
                    }

                } else if (TextUtils.equals(entity.getType(), "1")) {
                    if (!RegexUtils.isMobileSimple(txtContent)) {
                        hasError = true;
                        ToastUtils.showShort(R.string.tx_input_right_phone_number);
                        break;
                    }

                } else if (TextUtils.equals(entity.getType(), "2")) {
                    // The value is accepted if any one of the 15-digit or 18-digit ID checks
                    // passes.
                    if (!RegexUtils.isIDCard15(txtContent) &&
                            !RegexUtils.isIDCard18(txtContent) &&
                            !RegexUtils.isIDCard18Exact(txtContent)) {
                        hasError = true;
                        ToastUtils.showShort("请输入正确身份证号码");
                        break;
                    }

                } else if (TextUtils.equals(entity.getType(), "3")) {
                    if (!RegexUtils.isEmail(txtContent)) {
                        hasError = true;
                        ToastUtils.showShort("请输入正确邮箱地址");
                        break;
                    }
                }
            }
            // Only fields that passed reach this line; demand types other than "0" to "3" need
            // only be non-empty.
            inputDataList.add(new TaskDetailDemandInputEntry().setId(key).setName(entity.getTitle()).setValue(txtContent));
        }

        if (hasError) {
            return;
        }
        // This happens when the map held no usable field, for example before the detail has
        // loaded.
        if (inputDataList.isEmpty()) {
            ToastUtils.showShort(R.string.tx_task_submit_input_empty);
            return;
        }
        jsonArray = GsonUtils.toJson(inputDataList);

        List<String> imgUrlList = new ArrayList<>();
        // Empty cells are skipped, and so are filled entries whose name is empty.
        for (int i = 0; i < imageAdapter.getCount(); i++) {
            TaskSubmitImageEntry entry = imageAdapter.getEntry(i);
            if (entry != null && !entry.isEmpty()) {

                if (!StringUtils.isEmpty(entry.getName())) {
                    imgUrlList.add(entry.getName());
                }
            }
        }

        if (imgUrlList.isEmpty()) {
            ToastUtils.showShort(R.string.tx_task_submit_must_image);
            return;
        }
        // Checked last, so the user sees validation messages first even while an upload is
        // running.
        if (loadingPopup != null) {
            ToastUtils.showShort("上传中, 请稍后");
            return;
        }

        ((TaskSubmitRegisterPresenter) getPresenter()).submitTaskSimple(orderId, jsonArray, imgUrlList);
    }


    private void closePage() {
        Activity activity = getActivity();
        if(activity != null){
            activity.finish();
        }
    }

    private void showSubmitSuccessPopup() {
        // Back cannot dismiss this popup, but a touch outside can; only the tx_submit_back action
        // closes the activity.
        new XPopup.Builder(getContext())
                .hasShadowBg(true)
                .autoDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(true)
                .asCustom(new PopupTaskSubmitSuccess(getContext(), new PopupCallback() {
                    @Override
                    public void onViewClick(int rid) {
                        super.onViewClick(rid);
                        onSuccessPopupAction(rid);
                    }
                }))
                .show();
    }

    private void onSuccessPopupAction(int rid) {
        if (rid == R.id.tx_submit_back) {
            closePage();
        }
    }

    private void dismissLoading() {
        // Returns at once when no popup exists, so the repeated calls from onDestroyView and the
        // upload callbacks do nothing extra. Errors from dismiss are swallowed, and the field is
        // cleared either way.
        if (loadingPopup == null) {
            return;
        }
        try {
            loadingPopup.dismiss();
        } catch (Throwable e) {

        }
        loadingPopup = null;
    }

    private void showLoading() {
        // The popup is built only when none exists, so several picks share one. Its onDismiss
        // clears the field, which also covers dismissal by a touch outside; errors from show are
        // swallowed.
        if (loadingPopup == null) {
            loadingPopup = new XPopup.Builder(getActivity())
                    .dismissOnTouchOutside(true)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public boolean onBackPressed() {
                            return false;
                        }

                        @Override
                        public void onCreated() {

                        }

                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onDismiss() {
                            loadingPopup = null;
                        }
                    })
                    .asLoading("图片上传中...");
        }
        try {
            loadingPopup.show();
        } catch (Throwable e) {

        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_task_submit_register;
    }


}
