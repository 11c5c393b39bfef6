/*
 * Shows one example image for each demand, loaded from the demand's show_images path and converted
 * to a URL by PUtils.getImageUrl. getImageUrls collects the same URLs for entries that have a
 * demand and a non-empty show_images, in list order.
 */
package com.selvonix.playearn.module.taskSubmit.resgiter.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.library.glide.ImageManager;
import com.selvonix.playearn.R;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.module.taskSubmit.resgiter.pojo.TaskSubmitInputEntry;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskSubmitTipAdapter extends EasyLVAdapter<TaskSubmitInputEntry> {

    //-- Constructor -----------------------------------------------------------------------------//
    public TaskSubmitTipAdapter(Context context, List<TaskSubmitInputEntry> datas, @LayoutRes int... layoutResIds) {
        super(context, datas, layoutResIds);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, TaskSubmitInputEntry demandTip) {
        bindTipImage(holder, demandTip);
    }


    //-- Methods ---------------------------------------------------------------------------------//
    private void bindTipImage(EasyLVHolder holder, TaskSubmitInputEntry demandTip) {
        if (holder == null || demandTip == null) {
            return;
        }
        ImageView imgTip = holder.getView(R.id.img_task_image_tip);
        // Each bound entry must carry a demand; transparent is passed as the placeholder resource.
        String imageUrl = PUtils.getImageUrl(demandTip.getDemand().getShow_images());

        ImageManager.create(imgTip).loadImage(imageUrl, R.color.transparent);
    }


    /** 获取提示的图片路径 */
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        // Entries without a demand or with an empty show_images are skipped, so the result may be
        // shorter than the list.
        for (TaskSubmitInputEntry entry : mList) {
            if (entry != null && entry.getDemand() != null &&
                    !StringUtils.isEmpty(entry.getDemand().getShow_images())) {
                urls.add(PUtils.getImageUrl(entry.getDemand().getShow_images()));
            }
        }
        return urls;
    }

}
