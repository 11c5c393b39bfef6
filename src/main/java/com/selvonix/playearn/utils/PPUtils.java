/*
 * Gathers app-wide helpers built on the logged-in user from LoginManager and the server config
 * from ServerConfigManager: login gating, VIP status and expiry, income and balance figures, and
 * invite and share data. It also builds countdown tips, reads task status strings and writes
 * images into the device gallery, either from a rendered View or from a download. The user-field
 * getters share one pattern: when the user is logged out, when there is no current user, or when
 * the field is empty, they return a fixed default. normalizeVipEndTime depends on
 * getVipExpireDateTime and writes its result back onto the current user object.
 */
package com.selvonix.playearn.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.selvonix.playearn.R;
import com.selvonix.playearn.data.ServerConfigManager;
import com.selvonix.playearn.bean.event.login.EventHandleLogin;
import com.selvonix.playearn.bean.response.ResponseDataServerConfig;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.http.PHttpDownloadUtil;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.login.pojo.LoginUserInfoEntry;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PPUtils {


    /**
     * The private constructor means the class is used only through its static methods.
     */
    private PPUtils() {
    }

    /**
     * 判断是否需要登录,如果未登录,则发送事件,弹出登录框
     */
    public static boolean requireLogin() {
        // Returns true when the caller must stop. Posting the event is the only side effect, and
        // it happens on every call made while logged out.
        boolean isNotLogin = false;
        if (!LoginManager.getInstance().isLoggedIn()) {
            EventBus.getDefault().post(new EventHandleLogin());
            isNotLogin = true;
        }
        return isNotLogin;
    }

    /**
     * 得到用户的头像链接
     */
    public static String getAvatarUrl() {
        return PUtils.getImageUrl(LoginManager.getInstance().getAvatar());
    }

    /**
     * 是否为vip用户
     */
    public static boolean isVip() {
        boolean isVip = false;
        if (!LoginManager.getInstance().isLoggedIn()) {
            return false;
        }

        LoginUserInfoEntry entry = LoginManager.getInstance().getCurrentUser();
        if (entry == null){
            return isVip;
        }

        // Any level other than exactly "0" counts as VIP, including a null level, because
        // TextUtils.equals(null, "0") is false.
        isVip = !TextUtils.equals(entry.getVip_level(), "0");
        return isVip;
    }

    /**
     * Fallback for getVipWillIncome: it is returned when the user is logged out, when there is no
     * current user, or when the field is empty.
     */
    private static final String DEFAULT_INCOME = "362.36";
    /**
     * vip预计收益
     */
    public static String getVipWillIncome() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return DEFAULT_INCOME;
        }

        LoginUserInfoEntry entry = LoginManager.getInstance().getCurrentUser();
        if (entry == null){
            return DEFAULT_INCOME;
        }

        return StringUtils.isEmpty(entry.getVip_willIncome()) ? DEFAULT_INCOME : entry.getVip_willIncome();
    }

    /**
     * 钱包余额
     */
    public static String getAccountBalance() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            // The balance and income getters fall back to "0.0". getVipTotal instead falls back to
            // the same figure as DEFAULT_INCOME, written out as a literal.
            return "0.0";
        }

        LoginUserInfoEntry entry = LoginManager.getInstance().getCurrentUser();
        if (entry == null){
            return "0.0";
        }

        return StringUtils.isEmpty(entry.getAccount_balances()) ? "0.0" : entry.getAccount_balances();
    }

    /**
     * 总收益
     */
    public static String getAllIncome() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return "0.0";
        }

        LoginUserInfoEntry entry = LoginManager.getInstance().getCurrentUser();
        if (entry == null){
            return "0.0";
        }

        return StringUtils.isEmpty(entry.getAll_income()) ? "0.0" : entry.getAll_income();
    }

    /**
     * 粉丝收益
     */
    public static String getFansIncome() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return "0.0";
        }

        LoginUserInfoEntry entry = LoginManager.getInstance().getCurrentUser();
        if (entry == null){
            return "0.0";
        }

        return StringUtils.isEmpty(entry.getFans_income()) ? "0.0" : entry.getFans_income();
    }

    /**
     * 任务收益
     */
    public static String getTaskIncome() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return "0.0";
        }

        LoginUserInfoEntry entry = LoginManager.getInstance().getCurrentUser();
        if (entry == null){
            return "0.0";
        }

        return StringUtils.isEmpty(entry.getTask_income()) ? "0.0" : entry.getTask_income();
    }

    /**
     * 会员累计收益
     */
    public static String getVipTotal() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return "362.36";
        }

        LoginUserInfoEntry entry = LoginManager.getInstance().getCurrentUser();
        if (entry == null){
            return "362.36";
        }

        return StringUtils.isEmpty(entry.getVip_total()) ? "362.36" : entry.getVip_total();
    }

    /**
     * 邀请码
     */
    public static String getInviteCode() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return "";
        }

        LoginUserInfoEntry entry = LoginManager.getInstance().getCurrentUser();
        if (entry == null){
            return "";
        }

        // A user without an invite code gets "", as a logged-out user does.
        return StringUtils.isEmpty(entry.getInvite_code()) ? "" : entry.getInvite_code();
    }

    /**
     * 邀请好友的链接
     */
    public static String getInviteUrl() {
        // Unlike the getters above, this method does not check isLoggedIn. It needs only a current
        // user and a loaded server config, and returns "" if either is missing.
        LoginUserInfoEntry entry = LoginManager.getInstance().getCurrentUser();
        if (entry == null){
            return "";
        }

        ResponseDataServerConfig data = ServerConfigManager.getInstance().getServerConfig();
        if (data == null) return "";
        Map<String, String> params = new HashMap<>();
        // The invite code goes into the params map as "inviteCode" and is combined with the H5
        // domain URL by PUtils.getUrl. The code is added even when it is empty.
        params.put("inviteCode", entry.getInvite_code());
        return PUtils.getUrl(data.getH5_domain_url(), params);
    }

    /**
     * 微信分享的图标
     */
    public static String getWxShareIconUrl(){
        ResponseDataServerConfig data = ServerConfigManager.getInstance().getServerConfig();
        // Without a server config there is no icon URL at all, while the title and content getters
        // below fall back to built-in text.
        if (data == null) return "";
        return PUtils.getImageUrl(data.getWx_share_icon());
    }

    /**
     * 微信分享的标题
     */
    public static String getWxShareTitle(){
        ResponseDataServerConfig data = ServerConfigManager.getInstance().getServerConfig();
        String title = "";
        if (data != null){
            title = data.getWx_share_title();
        }
        // A missing config or an empty configured title is replaced by the built-in app name
        // string.
        return StringUtils.isEmpty(title) ? "趣玩赚" : title;
    }

    /**
     * 微信分享的内容
     */
    public static String getWxShareContent (){
        ResponseDataServerConfig data = ServerConfigManager.getInstance().getServerConfig();
        String content = "";
        if (data != null){
            content = data.getWx_share_content();
        }
        return StringUtils.isEmpty(content) ? "轻松任务赚点零花钱, 收徒弟还能永久收益!":content;
    }

    /**
     * Pairs the display text with the remaining-time number produced by buildCountDownTip; its
     * setters chain.
     */
    public static class PTimerTipEntry implements Serializable {
        private String text;
        private long millis;

        public String getText() {
            return text;
        }

        public PTimerTipEntry setText(String text) {
            this.text = text;
            return PTimerTipEntry.this;
        }

        public long getMillis() {
            return millis;
        }

        public PTimerTipEntry setMillis(long millis) {
            this.millis = millis;
            return PTimerTipEntry.this;
        }
    }

    /**
     *
     * 建立倒计时提示
     */
    public static PTimerTipEntry buildCountDownTip(String endTime) {
        // Measures the span from now until endTime in units of 1000 ms. A positive value is the
        // number of seconds still left; zero or less means the end time has passed.
        long remainSecond = TimeUtils.getTimeSpanByNow(endTime, 1000);

        // When the end time is now or already past, the remaining value is zero and the
        // seconds-only tip shows 0.
        if (remainSecond <= 0) {
            return new PTimerTipEntry().setMillis(0)
                    .setText(PUtils.getString(Utils.getApp(), R.string.tx_time_count_down_tip_2, 0));
        }

        // For example, 125 seconds left gives 2 minutes and 5 seconds and the minutes-and-seconds
        // tip. 45 seconds left gives 0 minutes, so the seconds-only tip shows 45.
        long remainMinutes = remainSecond / 60;
        long remainSeconds = remainSecond % 60;

        String text = null;
        if (remainMinutes > 0) {
            text = PUtils.getString(Utils.getApp(), R.string.tx_time_count_down_tip_1, remainMinutes, remainSeconds);
        } else {
            text = PUtils.getString(Utils.getApp(), R.string.tx_time_count_down_tip_2, remainSeconds);
        }
        // The millis field receives the remaining count in seconds, as computed above.
        return new PTimerTipEntry().setMillis(remainSecond).setText(text);
    }

    public static boolean isFirstNotEmpty(String first, String second) {
        return !StringUtils.isEmpty(first);
    }

    /**
     * 任务的状态
     */
    public static boolean isStatusZero(String taskStatus){
        // These status checks are exact string comparisons, so " 1" or "01" match none of them,
        // and null matches none either.
        return TextUtils.equals("0", taskStatus);
    }

    public static boolean isStatusOne(String taskStatus){
        return TextUtils.equals("1", taskStatus);
    }

    public static boolean isStatusTwo(String taskStatus){
        return TextUtils.equals("2", taskStatus);
    }

    public static boolean isStatusThree(String taskStatus){
        return TextUtils.equals("3", taskStatus);
    }

    public static boolean isStatusFour(String taskStatus){
        return TextUtils.equals("4", taskStatus);
    }

    /**
     * 任务是否可用
     */
    public static boolean isTaskAvailable(String taskStatus){
        // A null or empty status means the task has not been started, so it is available and no
        // toast is shown.
        if (StringUtils.isEmpty(taskStatus)){
            // 未开始
            return true;
        }  else {
            boolean isAvailable = true;

            // Statuses "1" and "2" both show the under-review toast, and "3" shows the completed
            // toast. Any other value, such as "0" or "4", counts as available with no toast. A
            // string can equal at most one of these values, so at most one toast appears.
            if (TextUtils.equals(taskStatus, "1")){
                ToastUtils.showShort("任务审核中");
                isAvailable = false;
            }

            if (TextUtils.equals(taskStatus, "2")){
                ToastUtils.showShort("任务审核中");
                isAvailable = false;
            }

            if (TextUtils.equals(taskStatus, "3")){
                ToastUtils.showShort("任务已完成");
                isAvailable = false;
            }

            return isAvailable;
        }

    }


    public static boolean hasIndexMarker(String step, int index){
        if (StringUtils.isEmpty(step)){
            return false;
        } else {
            // Looks for a colon, then the index, then a dot. For index 2 the marker is ":2.", so
            // "x:2.y" matches, but "x:12.y" does not, because the colon must come directly before
            // the digits.
            return step.contains(""+":"+index+".");
        }
    }

    /**
     * 保存View截图到相册
     * @param name：保存的图片名称
     */
    public static boolean saveViewToGallery(View view, String name){
        // Any Throwable raised while rendering, saving or notifying the gallery is caught and
        // reported as false.
        try {
            //把view转换为bitmap
            Bitmap bitmap = ImageUtils.view2Bitmap(view);
            //注意这里必须有File.separator分割线，否则路径会出现问题
            String add = "Camera"+File.separator+name;
            //获取路径
            String path = PathUtils.getExternalDcimPath();
            // The image is written as a JPEG under DCIM/Camera with the given name;
            // PUtils.commbinPath joins the two path parts.
            String filePath = PUtils.commbinPath(path, add);
            if (!ImageUtils.save(bitmap,
                    filePath,
                    android.graphics.Bitmap.CompressFormat.JPEG)) {
                // A failed save returns before anything is inserted into MediaStore or broadcast.
                return false;
            }

            //需要通知系统相册刷新,否则相册不会保存显示此照片
            Context context = view.getContext();
            // insertImage also stores the bitmap through the content resolver, separately from the
            // file written above, and its result is not checked.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    bitmap,
                    name,
                    null);

            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(new File(filePath));
            context.sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     *  下载图片到相册
     */
    public static boolean downloadImageToGallery(String downloadUrl, String name){
        //注意这里必须有File.separator分割线，否则路径会出现问题
        String add = "Camera"+File.separator+name;
        //获取路径
        String path = PathUtils.getExternalDcimPath();
        // Returns true as soon as the download is handed to PHttpDownloadUtil, before it finishes.
        // The progress and failure callbacks are empty.
        final String filePath = PUtils.commbinPath(path, add);
        PHttpDownloadUtil.getInstance().download(downloadUrl, filePath, new PHttpDownloadUtil.POnDownloadListener() {
            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadSuccess() {
                // On success, the downloaded file is decoded and inserted into MediaStore under
                // its own file name. The file is then broadcast for a media scan, and a success
                // toast is shown.
                File file = new File(filePath);
                Context context = Utils.getApp();
                MediaStore.Images.Media.insertImage(context.getContentResolver(), ImageUtils.getBitmap(file), file.getName(),null);
                //保存图片后发送广播通知更新数据库
                Uri uri = Uri.fromFile(file);
                context.sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                ToastUtils.showShort("图片保存成功");
            }

            @Override
            public void onDownloadFailed() {

            }
        });
        return true;
    }

    /**
     * 获取会员的到期日期
     * yyyy-MM-dd
     */
    public static String getVipExpireDate(){
        LoginUserInfoEntry loginUserInfoEntry = LoginManager.getInstance().getCurrentUser();
        // Falls back to one year and one day from now when there is no user, no end time, an end
        // time shorter than 11 characters, or one that does not start with "2". Otherwise it
        // returns the first ten characters, which are the date part of a "yyyy-MM-dd HH:mm:ss"
        // value.
        if (loginUserInfoEntry == null||StringUtils.isEmpty(loginUserInfoEntry.getVip_endTime()) || loginUserInfoEntry.getVip_endTime().length() < 11 || !loginUserInfoEntry.getVip_endTime().startsWith("2")){
            Date nextDate = addYearsAndOneDay(new Date(), 1);
            return TimeUtils.date2String(nextDate, "yyyy-MM-dd");
        } else {
            return loginUserInfoEntry.getVip_endTime().substring(0 ,10);
        }
    }

    /**
     * 获取会员的到期日期
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getVipExpireDateTime(){
        LoginUserInfoEntry loginUserInfoEntry = LoginManager.getInstance().getCurrentUser();
        // With no user or an empty end time, the result is one year and one day from now.
        // Otherwise the stored end time is parsed with TimeUtils' default pattern and also moved
        // forward by one year and one day.
        if (loginUserInfoEntry == null || StringUtils.isEmpty(loginUserInfoEntry.getVip_endTime())){
            Date nextDate = addYearsAndOneDay(new Date(), 1);
            return TimeUtils.date2String(nextDate, "yyyy-MM-dd HH:mm:ss");
        } else {
            Date parseDate = TimeUtils.string2Date(loginUserInfoEntry.getVip_endTime());
            Date nextDate = addYearsAndOneDay(parseDate, 1);
            return TimeUtils.date2String(nextDate, "yyyy-MM-dd HH:mm:ss");
        }
    }

    /**
     * 在日期上增加若干年,再增加一天
     */
    public static Date addYearsAndOneDay(Date date1, int maxDate){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        // The year is added before the day, so the day step applies to the date that has already
        // moved forward. Despite its name, maxDate is a count of years.
        calendar.add(Calendar.YEAR, maxDate);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTime();
    }

    /**
     * 规范用户的vip失效日期
     *
     */
    public static void normalizeVipEndTime(){
        // getVipExpireDateTime always returns a formatted date, so the fallback below applies only
        // when that string is empty or does not start with "2".
        String vipEndTime = getVipExpireDateTime();

        if (StringUtils.isEmpty(vipEndTime) || !vipEndTime.startsWith("2")) {
            Date nextDate = addYearsAndOneDay(new Date(), 1);
            vipEndTime = TimeUtils.date2String(nextDate, "yyyy-MM-dd HH:mm:ss");
        }

        LoginUserInfoEntry loginUserInfoEntry = LoginManager.getInstance().getCurrentUser();
        // Only the in-memory user object is updated; nothing in this method saves it.
        if (loginUserInfoEntry != null){
            loginUserInfoEntry.setVip_endTime(vipEndTime);
        }
    }

}
