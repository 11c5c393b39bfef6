/*
 * Holds one step image URL for StepImageAdapter rows; toString yields that URL, or an empty string
 * when it is null or empty.
 */
package com.selvonix.playearn.module.taskDetail.register.pojo;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;

public class TaskDetailSetpImagesEntry implements Serializable{

  private String imageUrl;

  public String getImageUrl() {
    return imageUrl;
  }

  public TaskDetailSetpImagesEntry setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
    return this;
  }

  @Override
  public String toString() {
    if (StringUtils.isEmpty(imageUrl)){
      return "";
    }
    return imageUrl;
  }
}
