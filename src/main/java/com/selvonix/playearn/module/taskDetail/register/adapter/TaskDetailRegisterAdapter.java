/*
 * Binds a RecyclerView list of TaskDetailRegisterEntry items, each carrying a task detail
 * response. The info entry fills a card with name, logo, prices, times, counts and remarks, and
 * each step entry fills a card for one step with its title, text and a row of images.
 * getLayoutIndex picks layout 0 for info and 1 for step, and onBindData sends the entry to the
 * matching bind method. Step images go into a new StepImageAdapter inside a LinearListView, and
 * tapping one opens an XPopup image viewer over all images of that step. An optional
 * TitleViewCallback receives the expiry-time TextView on each info bind.
 */
package com.selvonix.playearn.module.taskDetail.register.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.selvonix.library.glide.ImageManager;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail;
import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail.TaskDetailBaseInfo;
import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail.TaskDetailDemand;
import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail.TaskDetailStep;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.common.other.PopupImageLoader;
import com.selvonix.playearn.module.taskDetail.register.callback.TitleViewCallback;
import com.selvonix.playearn.module.taskDetail.register.pojo.TaskDetailRegisterEntry;
import com.selvonix.playearn.module.taskDetail.register.pojo.TaskDetailSetpImagesEntry;
import com.selvonix.playearn.utils.PPUtils;
import com.linearlistview.LinearListView;
import com.lxj.xpopup.XPopup;
import com.ruffian.library.widget.RLinearLayout;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailRegisterAdapter extends EasyRVAdapter<TaskDetailRegisterEntry> {
  /**
   * Optional; when null, bindTaskInfo does not hand out the expiry-time view.
   */
  private TitleViewCallback listener;
  public void setListener(TitleViewCallback listener) {
    this.listener = listener;
  }

  public TaskDetailRegisterAdapter(Context context, List<TaskDetailRegisterEntry> data,
      int... layoutIds) {
    super(context, data, layoutIds);
  }

  /**
   * Entries whose type is neither info nor step are left unbound, though getLayoutIndex still
   * gives them layout 0.
   */
  @Override
  protected void onBindData(EasyRVHolder easyRVHolder, int i, TaskDetailRegisterEntry entry) {
    if (entry == null) {
      return;
    }
    if (entry.isStep()) {
      bindStepInfo(easyRVHolder, entry);
    } else if (entry.isInfo()) {
      bindTaskInfo(easyRVHolder, entry);
    }
  }




  /**
   * Returns an index into the layout ids passed to the constructor: 1 only for a step entry, 0 for
   * info, null or any other type, so the step layout must be the second id.
   */
  @Override
  public int getLayoutIndex(int i, TaskDetailRegisterEntry taskDetailRegisterEntry) {
    if (taskDetailRegisterEntry == null) {
      return 0;
    }
    return !taskDetailRegisterEntry.isInfo() && taskDetailRegisterEntry.isStep()
        ? 1
        : 0;
  }


  /**
   * Fills one step card from the step at stepIndex in the detail's step list. It returns early
   * when stepCount is zero or less, or stepIndex is at or past it, so stepCount must not exceed
   * the size of that list.
   */
  private void bindStepInfo(EasyRVHolder easyRVHolder, TaskDetailRegisterEntry entry) {
    if (easyRVHolder == null || entry == null) {
      return;
    }
    if (entry == null || entry.getDetail() == null) {
      return;
    }

    int stepIndex = entry.getStepIndex();
    int count=entry.getStepCount();
    if(count<=0||stepIndex>=count){
      return;
    }
    TaskDetailStep step = entry.getDetail().getStepList().get(stepIndex);
    if (step == null) {
      return;
    }
    // A new adapter on every bind, so a recycled holder does not keep the images of the step it
    // showed before; the click listener below captures this same instance.
    StepImageAdapter stepImageAdapter=new StepImageAdapter(mContext,new ArrayList<>(),R.layout.view_task_detail_step_image);

    TextView step_title1 = easyRVHolder.getView(R.id.tx_task_step_title1);
    TextView step_title2 = easyRVHolder.getView(R.id.tx_task_step_title2);
    LinearListView linearListView = easyRVHolder.getView(R.id.ll_setp_logs);
    linearListView.setAdapter(stepImageAdapter);

    step_title1.setText(
        PUtils.getString(mContext, R.string.tx_task_detail_step_1, PUtils.intNumber2Uper(mContext,stepIndex)));
    step_title2.setText(step.getStep_text());
    List<TaskDetailSetpImagesEntry> imageUrls = new ArrayList<>();
    // step images come as a single url or a comma separated list
    String stepImages = step.getStep_images();
    if (!StringUtils.isEmpty(stepImages)) {
      if (!stepImages.contains(",")) {
        imageUrls.add(new TaskDetailSetpImagesEntry().setImageUrl(PUtils.getImageUrl(stepImages.trim())));
      } else {
        // Example: "a.png,,b.png" splits into "a.png", "" and "b.png"; the empty piece is skipped,
        // and each other piece is trimmed and passed through PUtils.getImageUrl.
        for (String image : stepImages.split(",")) {
          if (!StringUtils.isEmpty(image)) {
            imageUrls.add(new TaskDetailSetpImagesEntry().setImageUrl(PUtils.getImageUrl(image.trim())));
          }
        }
      }
    }
    if (imageUrls.size() > 0) {
      stepImageAdapter.addAll(imageUrls);
    }

    linearListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
      @Override
      public void onItemClick(LinearListView linearListView, View view, int position, long id) {
        // Previews the tapped position among all images of this step only.
        showImagePreview(position, stepImageAdapter);
      }
    });
    RLinearLayout view_container = easyRVHolder.getView(R.id.view_container_cor);
    if (view_container != null) {
      // Only the first step, index 0, calls the helper's g and h with 10 dp and shows view_space;
      // every later step hides view_space.
      if (stepIndex <= 0) {
        view_container.getHelper().g(SizeUtils.dp2px(10));
        view_container.getHelper().h(SizeUtils.dp2px(10));
        View view_space = easyRVHolder.getView(R.id.view_space);
        view_space.setVisibility(View.VISIBLE);
      } else {
        View view_space = easyRVHolder.getView(R.id.view_space);
        view_space.setVisibility(View.GONE);
      }
    }
    TextView tx_step_info = easyRVHolder.getView(R.id.tx_step_info);
    // Int addition runs before string concatenation, so index 0 shows "1" and index 2 shows "3".
    PUiUtils.setTextViewText(tx_step_info, stepIndex + 1 + "");
  }


  /**
   * Fills the task info card. It returns without touching any view when the detail, its base info
   * or its demand list is missing or empty, so all of them must be present for the card to show
   * data.
   */
  private void bindTaskInfo(EasyRVHolder easyRVHolder, TaskDetailRegisterEntry entry) {
    if (entry == null || easyRVHolder == null) {
      return;
    }
    ResponseDataTaskRegisterDetail detail = entry.getDetail();
    if (detail == null) {
      return;
    }
    TaskDetailBaseInfo baseInfo = detail.getBaseInfo();
    if (baseInfo == null) {
      return;
    }
    List<TaskDetailDemand> taskDemands = detail.getDemandList();
    if (taskDemands == null || taskDemands.isEmpty()) {
      return;
    }
    TextView tx_task_name = easyRVHolder.getView(R.id.tx_task_name);
    PUiUtils.setTextViewText(tx_task_name, baseInfo.getTask_name());

    ImageView img_task_logo = easyRVHolder.getView(R.id.img_task_logo);
    TextView tx_task_price_normal = easyRVHolder.getView(R.id.tx_task_price_normal);
    TextView tx_task_price_vip = easyRVHolder.getView(R.id.tx_task_price_vip);

    TextView tx_task_end_time = easyRVHolder.getView(R.id.tx_task_end_time);
    TextView tx_task_audio = easyRVHolder.getView(R.id.tx_task_audio);
    TextView tx_task_person_count = easyRVHolder.getView(R.id.tx_task_person_count);
    TextView tx_task_count = easyRVHolder.getView(R.id.tx_task_count);

    TextView tx_task_remark_1 = easyRVHolder.getView(R.id.tx_task_remark_1);
    TextView tv_task_remark_2 = easyRVHolder.getView(R.id.tx_task_remark_2);
    View view_time_out = easyRVHolder.getView(R.id.view_time_out);
    TextView tx_time_out = easyRVHolder.getView(R.id.tx_time_out);
    // Uses the same id as tx_task_name, so the visibility changes below apply to the name view
    // itself.
    TextView tx_task_name_container = easyRVHolder.getView(R.id.tx_task_name);
    // Reset first because the holder may be reused; the second remark is shown again only when the
    // first demand has text.
    tv_task_remark_2.setVisibility(View.GONE);
    tv_task_remark_2.setText("");
    // The callback receives tx_time_out before its visibility and text are set below.
    if (listener != null){
      listener.bindTitleView(tx_time_out);
    }

    ImageManager.create(img_task_logo).loadImage(PUtils.getImageUrl(detail.getBaseInfo().getShow_images()),R.drawable.image_placeholder);

    // an existing order with status "0" shows the expiry time instead of the task name
    if (TextUtils.equals(baseInfo.getOrder_status(), "0")
        && !StringUtils.isEmpty(baseInfo.getOrder_id())) {
      tx_task_name_container.setVisibility(View.GONE);
      view_time_out.setVisibility(View.VISIBLE);
      tx_time_out.setText(PPUtils.buildCountDownTip(baseInfo.getExpire_time()).getText());
    } else {
      tx_task_name_container.setVisibility(View.VISIBLE);
      view_time_out.setVisibility(View.GONE);
    }

    tx_task_price_normal.setText(
        PUtils.getString(mContext, R.string.tx_task_detail_price_normal,
            PUtils.getIntStringWithFloatString(baseInfo.getPrice())));
    tx_task_price_vip.setText(
        PUtils.getString(mContext, R.string.tx_task_detail_price_vip,
            PUtils.getIntStringWithFloatString(baseInfo.getVip_price())));
    tx_task_end_time.setText(
        PUtils.getString(mContext, R.string.tx_task_detail_end_time, baseInfo.getEnd_time()));
    tx_task_audio.setText(
        PUtils.getString(mContext, R.string.tx_task_detail_audio_time, baseInfo.getAudit_day()));
    tx_task_person_count.setText(
        PUtils.getString(mContext, R.string.tx_task_detail_person_time, baseInfo.getTimesLimit()));
    // Remaining count is task_number minus task_finished, each converted by PUtils.String2Int; for
    // example "50" and "12" give "38".
    String taskCount = "" + (PUtils.String2Int(baseInfo.getTask_number())
        - PUtils.String2Int(baseInfo.getTask_finished()));
    tx_task_count.setText(
        PUtils.getString(mContext, R.string.tx_task_detail_count, taskCount));

    String detail_notice = baseInfo.getTask_content();
    if (!StringUtils.isEmpty(detail_notice)) {
      // Only literal <p> and </p> tags are removed, so "<p>Do X</p>" becomes "Do X" while any
      // other markup stays.
      detail_notice =
          detail_notice.trim().replace("<p>", "").replace("</p>", "");
      tx_task_remark_1.setText(detail_notice);
    }

    // Only the first demand is shown, formatted into the tx_task_detail_remark_2 string.
    String demand = taskDemands.get(0).getDemand();
    if (!StringUtils.isEmpty(demand)) {
      demand= demand.trim().replace("<p>", "").replace("</p>", "");
      tv_task_remark_2.setText(
          PUtils.getString(mContext, R.string.tx_task_detail_remark_2,demand));
      tv_task_remark_2.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Collects URLs from the step list of the first step entry only, because the loop breaks after
   * it. Each step's step_images string is passed whole to PUtils.getImageUrl, and steps with empty
   * images are skipped.
   */
  public List<String> getStepImageUrls() {
    List<String> imageUrls = new ArrayList<>();
    for (TaskDetailRegisterEntry entry : mList) {
      if (entry == null || !entry.isStep()) {
        continue;
      }
      for (TaskDetailStep item : entry.getDetail().getStepList()) {
        if (item == null||StringUtils.isEmpty(item.getStep_images())) {
          continue;
        }
        imageUrls.add(PUtils.getImageUrl(item.getStep_images()));
      }
      break;
    }
    return imageUrls;
  }

  /**
   * Opens an XPopup image viewer at pos over every item of the given adapter, with no source view
   * and PopupImageLoader doing the loading; an empty adapter or a pos out of range does nothing.
   */
  private void showImagePreview(int pos,StepImageAdapter stepImageAdapter) {
    if (stepImageAdapter==null||stepImageAdapter.getCount() <= 0||pos<0||pos>=stepImageAdapter.getCount()) {
      return;
    }

    List<Object> photos = new ArrayList<>();
    for (int i = 0; i < stepImageAdapter.getCount(); i++) {
      // Items are TaskDetailSetpImagesEntry objects rather than strings; their toString yields the
      // URL.
      photos.add(stepImageAdapter.getItem(i));
    }
    if (photos.size() <= 0) {
      return;
    }
    new XPopup.Builder(mContext).asImageViewer(
            null,pos,photos, null, new PopupImageLoader())
        .show();
  }
}
