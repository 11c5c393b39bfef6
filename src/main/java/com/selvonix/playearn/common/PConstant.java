/*
 * Shared constants for the app: server and H5 base addresses, H5 page paths, share text, task
 * status codes, Intent/Bundle keys, runtime permissions and directory names. The H5 paths are
 * joined to the H5 host by PConstantUtil.getH5Url.
 */
package com.selvonix.playearn.common;

import android.Manifest;

public interface PConstant {

    String urlMainDebug = "https://api.app.example/";//调试地址 main
    String urlMainRelease = "https://api.app.example/";//正式地址 main

    String urlH5MainRelease = "https://web.app.example";    //H5正式地址 main

    /**
     * Each H5 path starts with "/" and already carries the lanchertype=adrapp query, so any extra
     * parameters are appended after it by PUtils.getUrl.
     */
    String urlQrcode = "/module/user/Extension.html?lanchertype=adrapp"; //二维码
    String urlQuestion = "/module/user/problem.html?lanchertype=adrapp";//常见问题
    String urlShowDesc = "/module/user/vipdetail.html?lanchertype=adrapp";//会员说明
    String urlListence = "/module/user/Notice_detail.html?lanchertype=adrapp";//用户肯定
    String urlYinSi = "/module/user/Privacy_detail.html?lanchertype=adrapp";//隐私条例
    String urlKeFu = "/module/user/kefu.html?lanchertype=adrapp";//客服中心
    String urlWidthDrawKnow = "/module/user/explain.html?lanchertype=adrapp";//提现须知

    String share_wechat_title = "趣玩赚";
    String share_wechat_desc = "轻松任务赚点零花钱, 收徒弟还能永久收益!";

    float goldMoneyRatio = 1F;
    // 任务 支付任务 完成任务 列表点击 需要用户提交并复制操作 0 没有领取, 1 已领取  2 金贝审核中，3 任务完成 ，4 没有权限做(等级不够)，5 已过期

    String statusTaskComplete_HasGet = "0";
    /**
     * Status codes are strings, so compare them with equals against the value from the server, not
     * with ==.
     */
    String statusTaskComplete_SubmitComplete = "1";
    String statusTaskComplete_GMAudit = "2";
    String statusTaskComplete_CompleteAll = "3";
    String statusTaskComplete_NoRight = "4";
    String statusTaskComplete_TimeOut = "5";

    String keyBundleTaskId= "keyBundleTaskId";
    String keyBundleTitle = "keyBundleTitle";
    String keyBundleTaskName= "keyBundleTaskName";
    String keyBundleTaskListType = "keyBundleTaskListType";
    String keyBundleFansLevel = "keyBundleFansLevel";
    String keyBundleWidthDrawStatus = "keyBundleWidthDrawStatus";
    /**
     * Unlike the other keys, the stored key string is "webViewLoadUrl" rather than the constant's
     * name, so writers and readers must both use this constant.
     */
    String keyBundleWebViewLoadUrl = "webViewLoadUrl";
    String keyBundleTaskStatus="keyBundleTaskStatus";
    String keyBundleOrderId="keyBundleOrderId";




    //权限
    String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Names of single directory levels under app storage, not full paths.
     */
    String dirNameExtendLog = "logs"; // 日志目录
    String dirNameExtendApp = "playEarn";
    String dirNameExtentTakePhpto = "takePhoto"; //照片目录

}
