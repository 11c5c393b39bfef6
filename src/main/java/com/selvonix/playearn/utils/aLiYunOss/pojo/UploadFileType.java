/*
 * Upload categories; the single constant is documented as the user avatar kind.
 */
package com.selvonix.playearn.utils.aLiYunOss.pojo;

public enum  UploadFileType {
    /**
     * 用户头像
     */
    type_Avator;
}
