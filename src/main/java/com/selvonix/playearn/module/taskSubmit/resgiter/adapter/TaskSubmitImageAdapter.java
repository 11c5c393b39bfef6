/*
 * Backs a list of image cells: filled entries show a loaded picture, and an empty entry is drawn
 * as the add button. ensureAddButton runs after construction and after each addImage, and keeps an
 * empty entry at the end of the list. New images are inserted at the front, so the newest image
 * comes first and the add cell comes last. getImageUrls walks the same list, skips empty entries
 * and returns URLs built by PUtils.getImageUrl in list order.
 */
package com.selvonix.playearn.module.taskSubmit.resgiter.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.selvonix.library.glide.ImageManager;
import com.selvonix.playearn.R;
import com.blankj.utilcode.util.Utils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.module.taskSubmit.resgiter.pojo.TaskSubmitImageEntry;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskSubmitImageAdapter extends EasyLVAdapter<TaskSubmitImageEntry> {

    //-- Constructor -----------------------------------------------------------------------------//
    public TaskSubmitImageAdapter(Context context, List<TaskSubmitImageEntry> datas, @LayoutRes int... layoutResIds) {
        super(context, datas, layoutResIds);
        // Runs after super so mList is set; an empty or missing add entry is then appended.
        ensureAddButton();
    }



    /**
     * 确保在列表的末尾(最右侧)有一个添加按钮.
     * 在每次列表有变化以后需要确保末尾有一个添加按钮
     */
    private void ensureAddButton() {
        // A null list is left as it is.
        if (mList == null) {
            return;
        }
        // An empty list gets just the add entry, so an empty grid still shows the add button.
        if (mList.size() <= 0) {
            mList.add(TaskSubmitImageEntry.createEmpty());
            return;
        }

        //-- 判断是否有添加按钮
        int index = -1;
        int size = mList.size();
        // Only the first empty entry is found; any later empty entries are not touched.
        for (int i = 0; i < size; i++) {
            TaskSubmitImageEntry entry = mList.get(i);
            if (entry != null && entry.isEmpty()) {
                index = i;
                break;
            }
        }

        //-- 根据判断结果进行处理
        if (index <= -1) {
            //-- 没有添加按钮
            mList.add(TaskSubmitImageEntry.createEmpty());
            return;
        }

        //-- 如果有添加按钮, 确保处于最后的位置
        if (index != size - 1) {
            //-- 删除旧的添加按钮
            mList.remove(index);
            //-- 新增新的添加按钮
            mList.add(TaskSubmitImageEntry.createEmpty());
        }
    }



    @Override
    public void convert(EasyLVHolder holder, int position, TaskSubmitImageEntry demandImageEntry) {
        // Null holders or entries and negative positions are ignored, leaving the cell as it was.
        if (holder == null || position < 0 || demandImageEntry == null) {
            return;
        }
        //-- 根据种类显示指定的样式
        if (demandImageEntry.isEmpty()) {
            //--显示添加按钮
            showAddButton(holder, demandImageEntry);
        } else if (demandImageEntry.isFilled()) {
            //-- 显示图片
            showImage(holder, demandImageEntry);
        } else {
            // Entries that are neither empty nor filled are still drawn as images.
            showImage(holder, demandImageEntry);
        }
    }


    //-- Methods ---------------------------------------------------------------------------------//
    /** 显示添加按钮，填充区域 */
    private void showAddButton(EasyLVHolder holder, TaskSubmitImageEntry demandImageEntry) {
        // If any of the three views is missing, the method returns and the reused cell keeps its
        // previous look.
        ImageView imgAdd = holder.getView(R.id.img_task_add);
        ImageView imgDemand = holder.getView(R.id.img_task_submit);
        View viewAddPlaceholder = holder.getView(R.id.view_image_add);
        if (imgAdd == null || imgDemand == null || viewAddPlaceholder == null) {
            return;
        }

        imgAdd.setImageDrawable(
                ContextCompat.getDrawable(Utils.getApp(), R.drawable.btn_addpic));
        // Clears the picture view so a reused cell does not keep an earlier image behind the add
        // button.
        imgDemand.setImageDrawable(
                ContextCompat.getDrawable(Utils.getApp(), R.color.transparent));

        //-- 显示和隐藏图片
        viewAddPlaceholder.setVisibility(View.VISIBLE);
        imgAdd.setVisibility(View.VISIBLE);
        imgDemand.setVisibility(View.GONE);
    }

    /** 显示图片 */
    private void showImage(EasyLVHolder holder, TaskSubmitImageEntry demandImageEntry) {
        ImageView imgAdd = holder.getView(R.id.img_task_add);
        ImageView imgDemand = holder.getView(R.id.img_task_submit);
        View viewAddPlaceholder = holder.getView(R.id.view_image_add);
        if (imgAdd == null || imgDemand == null || viewAddPlaceholder == null) {
            return;
        }

        //-- 显示图片
        String url = PUtils.getImageUrl(demandImageEntry.getPath());
        ImageManager.create(imgDemand).loadImage(url, R.drawable.image_placeholder);

        //-- 显示和隐藏图片
        viewAddPlaceholder.setVisibility(View.GONE);
        imgAdd.setVisibility(View.GONE);
        imgDemand.setVisibility(View.VISIBLE);
    }


    /** 在列表开头插入一个图片的数据 */
    public void addImage(TaskSubmitImageEntry demandImageEntry) {
        // Example: [empty] becomes [A, empty] after addImage(A), so the add entry is already last
        // and ensureAddButton leaves it alone.
        mList.add(0, demandImageEntry);
        ensureAddButton();
    }


    /** 获取指定位置的数据 */
    public TaskSubmitImageEntry getEntry(int index) {
        // Indices at or past the size, or a null or empty list, give null; the index must not be
        // negative.
        if (mList == null || mList.isEmpty() || mList.size() <= index) {
            return null;
        }
        return mList.get(index);
    }

    /**
     * Empty and null entries are skipped, so the add cell never contributes a URL.
     */
    public List<String> getImageUrls() {
        List<String> result = new ArrayList<>();
        for (TaskSubmitImageEntry entry : mList) {
            if (entry == null || entry.isEmpty()) {
                continue;
            }
            result.add(PUtils.getImageUrl(entry.getPath()));
        }

        return result;
    }

}
