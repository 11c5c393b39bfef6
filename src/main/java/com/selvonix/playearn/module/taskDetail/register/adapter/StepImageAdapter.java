/*
 * List adapter for one step's images: each row's img_step_logo ImageView loads the URL of one
 * TaskDetailSetpImagesEntry through ImageManager, with image_placeholder shown while it loads.
 */
package com.selvonix.playearn.module.taskDetail.register.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.selvonix.library.glide.ImageManager;
import com.selvonix.playearn.R;
import com.selvonix.playearn.module.taskDetail.register.pojo.TaskDetailSetpImagesEntry;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class StepImageAdapter extends EasyLVAdapter<TaskDetailSetpImagesEntry> {
  public StepImageAdapter(Context context, List<TaskDetailSetpImagesEntry> data, int... layoutIds) {
    super(context, data, layoutIds);
  }

  /**
   * Ignores the position; each row binds only from its own entry.
   */
  @Override
  public void convert(EasyLVHolder holder, int i, TaskDetailSetpImagesEntry setpImagesEntry) {
    bindImage(holder,setpImagesEntry);
  }

  /**
   * Does nothing on a null holder or entry, leaving the row's ImageView untouched.
   */
  private void bindImage(EasyLVHolder holder, TaskDetailSetpImagesEntry setpImagesEntry) {
    if (holder==null||setpImagesEntry==null){
      return;
    }
    ImageView img_step_logo=holder.getView(R.id.img_step_logo);
    ImageManager.create(img_step_logo).loadImage(setpImagesEntry.getImageUrl(),R.drawable.image_placeholder);
  }
}
