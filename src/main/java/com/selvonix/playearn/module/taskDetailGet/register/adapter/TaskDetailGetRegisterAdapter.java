/*
 * Binds the rows of the task detail screen, choosing one of two layouts per item. getLayoutIndex
 * maps base items to layout index 0 and step items to index 1, following the order of the layout
 * ids passed to the constructor. A step row looks up its step in the shared detail by its stored
 * index. The base row shows the task name, the image and the first demand's title and text, with
 * paragraph tags stripped.
 */
package com.selvonix.playearn.module.taskDetailGet.register.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.library.glide.ImageManager;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.module.taskDetailGet.register.entry.TaskDetailGetItem;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskDetailGetRegisterAdapter extends EasyRVAdapter<TaskDetailGetItem> {

    /**
     * layoutIds must list the base-info layout first and the step layout second to agree with
     * getLayoutIndex.
     */
    public TaskDetailGetRegisterAdapter(Context context, List<TaskDetailGetItem> list, int... layoutIds) {
        super(context, list, layoutIds);
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, TaskDetailGetItem item) {
        if (item == null)
            return;

        // Items of neither type leave the row unbound.
        if (item.isStepType()) {
            bindStepItem(viewHolder, item);
        } else if (item.isBaseType()) {
            bindBaseItem(viewHolder, item);
        }
    }

    @Override
    public int getLayoutIndex(int pIndex, TaskDetailGetItem item) {
        // Null items and unknown types fall back to index 0, the base layout.
        return item == null ? 0 : (item.isBaseType() ? 0 : (item.isStepType() ? 1 : 0));
    }

    private void bindStepItem(EasyRVHolder pHolder, TaskDetailGetItem pItem) {

        if (pHolder == null || pItem == null)
            return;

        if (pItem == null || pItem.getDetail() == null)
            return;

        int pStepIndex = pItem.getStepIndex();
        int pCount = pItem.getStepCount();

        // Guards the list lookup below. stepCount is the list size when the rows were built, so an
        // index at or past it has no step; for example, a count of 3 allows indices 0 to 2.
        if (pCount <= 0 || pStepIndex >= pCount)
            return;

        // Each step row holds the whole detail and reads its own step by index instead of holding
        // the step itself.
        ResponseDataTaskRegisterDetail.TaskDetailStep pStep = pItem.getDetail().getStepList().get(pStepIndex);
        if (pStep == null)
            return;

        TextView pTx1 = pHolder.getView(R.id.tx_task_step_title1);
        TextView pTx2 = pHolder.getView(R.id.tx_task_step_title2);
        ImageView pImgLogo = pHolder.getView(R.id.img_step_logo);

        // The heading is formatted from the step's list position as stored, so with steps [A,
        // null, B] the row for B passes 2.
        pTx1.setText(PUtils.getString(mContext, R.string.tx_task_detail_step_1, PUtils.intNumber2Uper(mContext, pStepIndex)));
        pTx2.setText(pStep.getStep_text());

        ImageManager.create(pImgLogo).loadImage(PUtils.getImageUrl(pStep.getStep_images()), R.drawable.image_placeholder);
    }

    private void bindBaseItem(EasyRVHolder pHolder, TaskDetailGetItem pItem) {

        if (pItem == null || pHolder == null)
            return;

        ResponseDataTaskRegisterDetail pDetail = pItem.getDetail();

        if (pDetail == null)
            return;

        ResponseDataTaskRegisterDetail.TaskDetailBaseInfo pInfo = pDetail.getBaseInfo();
        if (pInfo == null)
            return;

        List<ResponseDataTaskRegisterDetail.TaskDetailDemand> pDemands = pDetail.getDemandList();

        // Without at least one demand the row is left unfilled, including the task name and the
        // image.
        if (pDemands == null || pDemands.isEmpty())
            return;

        PUiUtils.setTextViewText(pHolder.getView(R.id.tx_task_name), pInfo.getTask_name());

        ImageView pImgLogo = pHolder.getView(R.id.img_task_logo);
        TextView pTxRemark1 = pHolder.getView(R.id.tx_task_remark_1);
        TextView pTxRemark2 = pHolder.getView(R.id.tx_task_remark_2);

        ImageManager.create(pImgLogo).loadImage(PUtils.getImageUrl(pDetail.getBaseInfo().getShow_images()), R.drawable.image_placeholder);

        {
            // Only the first demand is shown.
            String pText = pDemands.get(0).getTitle();
            if (!StringUtils.isEmpty(pText)) {
                // Trimming happens before the tags are removed, so spaces inside the tags remain:
                // "<p> Sign up </p>" becomes " Sign up ".
                pText = pText.trim().replace("<p>", "").replace("</p>", "");
                pTxRemark1.setText(PUtils.getString(mContext, R.string.tx_task_detail_remark_1, pText));
            }
        }

        {
            String pText = pDemands.get(0).getDemand();
            if (!StringUtils.isEmpty(pText)) {
                pText = pText.trim().replace("<p>", "").replace("</p>", "");
                pTxRemark2.setText(PUtils.getString(mContext, R.string.tx_task_detail_remark_2, pText));
            }
        }

    }

}
