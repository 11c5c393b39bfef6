/*
 * Builds the parameter maps sent with the app's HTTP requests. Each instance fills a HashMap once
 * with shared fields: a random encKey, a timestamp, a token, and device and version data. It then
 * derives a sign from token, encKey and timestamp, and per-request fields are added with addParam.
 * The static Builder methods each make a fresh instance, add one endpoint's fields and return the
 * map itself. Because sign is fixed at construction, fields added later are not covered by it; two
 * methods add a second dataSign hash over chosen fields.
 */
package com.selvonix.playearn.http;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.playearn.common.PDeviceUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.login.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: http公共参数类
 */
public class PHttpParams {

    /**
     * Built once by builderParams; Builder methods hand out this very map, not a copy.
     */
    private Map<String, String> mapParams;

    private PHttpParams() {
        builderParams();
    }

    /**
     * Whatever the argument is, this overload adds uid right after the common fields, giving the
     * same map as the no-argument constructor followed by addParam("uid", ...).
     */
    private PHttpParams(boolean isLogin) {
        builderParams();
        mapParams.put("uid", LoginManager.getInstance().getUidText());
    }

    /**
     * 添加参数
     */
    public PHttpParams addParam(String key, String value) {
        // builderParams returns at once here because a constructor already filled the map; a
        // repeated key replaces the earlier value, so addParam can also overwrite common fields.
        builderParams();
        mapParams.put(key, value);
        return this;
    }

    /**
     * 组建公共参数
     */
    private void builderParams() {
        // The null check keeps this to one run per instance, so timestamp, encKey and sign never
        // change after construction.
        if (mapParams != null) return;
        mapParams = new HashMap<>();
        mapParams.put("encKey", PUtils.getRandom(0, 1000) + "");
        mapParams.put("timestamp", PUtils.getTimeStampHttp() + "");
        mapParams.put("token", LoginManager.getInstance().getTokenOrRandom());
        // Empty on purpose: buildParamsSign only computes a sign while this entry is empty, then
        // stores the result here.
        mapParams.put("sign", "");
        mapParams.put("imei", PDeviceUtils.getImei());
        mapParams.put("os", PDeviceUtils.getOs());
        mapParams.put("deviceType", "0");
        mapParams.put("ver", "1.0");
        mapParams.put("appVer", PDeviceUtils.getAppVersion());
        buildParamsSign();
    }

    /**
     * 签名构造
     */
    private void buildParamsSign() {
        if (mapParams == null) return;
        String sign = mapParams.get("sign");
        // A sign already present is kept, so running this again after more params were added
        // leaves it unchanged.
        if (!StringUtils.isEmpty(sign)) return; // 已生成

        String token = mapParams.get("token");
        String timestamp = mapParams.get("timestamp");
        String encKey = mapParams.get("encKey");

        // With no timestamp or encKey the method stops and sign stays the empty string.
        if (StringUtils.isEmpty(timestamp)
                || StringUtils.isEmpty(encKey))
            return;

        // With no token, a number from PUtils.getRandom(0, 100) is used as the token part of the
        // sign and is also stored under encKey, while the string below still uses the encKey value
        // read above.
        if (StringUtils.isEmpty(token)) {
            token = PUtils.getRandom(0, 100) + "";
            mapParams.put("encKey", token);
        }
        // The hashed text is token-encKey-timestamp: token "abc", encKey "42" and timestamp
        // "12345" give the MD5 of "abc-42-12345", stored lowercased.
        StringBuffer stringBuffer = new StringBuffer(token);
        stringBuffer.append("-");
        stringBuffer.append(encKey);
        stringBuffer.append("-");
        stringBuffer.append(timestamp);
        sign = PUtils.getMd5String(stringBuffer.toString());
        if (!StringUtils.isEmpty(sign)) {
            sign = sign.toLowerCase();
        }
        mapParams.put("sign", sign);
    }

    /**
     * Static factories only; each call builds a new PHttpParams, so no two requests share a map,
     * timestamp or sign.
     */
    public static class Builder {

        // 获取0参数的签名
        public static Map<String, String> getCommonParams() {
            // Only the common fields and their sign, with no uid.
            PHttpParams httpParams = new PHttpParams();
            return httpParams.mapParams;
        }

        // 微信登录参数
        public static Map<String, String> getParamsWeChatLogin(String openId, String unionId, String nickName, String headimgUrl) {
            // srcType is fixed to "0"; these fields are sent without uid because the no-argument
            // constructor is used.
            PHttpParams httpParams = new PHttpParams();
            return httpParams
                    .addParam("srcType", "0")
                    .addParam("openId", openId)
                    .addParam("unionId", unionId)
                    .addParam("nickName", nickName)
                    .addParam("avatar", headimgUrl)
                    .mapParams;
        }

        // 任务详情参数
        public static Map<String, String> getParamGetTaskDetail(String taskId) {
            // The true overload adds uid before taskId.
            PHttpParams httpParams = new PHttpParams(true);
            return httpParams
                    .addParam("taskId", taskId)
                    .mapParams;
        }

        // 领取任务参数
        public static Map<String, String> getParamAcceptOrder(String taskId) {
            PHttpParams httpParams = new PHttpParams(true);
            return httpParams
                    .addParam("taskId", taskId)
                    .mapParams;
        }

        // 获取带用户id的请求参数
        public static Map<String, String> getCommonParamsUid() {
            // Produces the same fields as the PHttpParams(true) factories: common fields plus uid.
            PHttpParams httpParams = new PHttpParams();
            return httpParams
                    .addParam("uid", LoginManager.getInstance().getUidText())
                    .mapParams;
        }

        // 获取带用户id的请求参数
        public static Map<String, String> getCommonParamsNoLogin() {
            // Same content as getCommonParamsUid, uid included.
            PHttpParams httpParams = new PHttpParams();
            return httpParams
                    .addParam("uid", LoginManager.getInstance().getUidText())
                    .mapParams;
        }

        /**
         * 获取首页任务列表订单参数
         *
         * @param typeId   数据类型
         * @param pageNo   页数
         * @param pageSize 数量
         */
        public static Map<String, String> getHomeTaskList(int typeId, int pageNo, int pageSize) {
            // orderType is always sent as "0" in this overload, and typeId, pageNo and pageSize
            // are turned into strings.
            PHttpParams httpParams = new PHttpParams();
            return httpParams
                    .addParam("uid", LoginManager.getInstance().getUidText())
                    .addParam("typeId", typeId + "")
                    .addParam("orderType","0")
                    .addParam("pageNo", pageNo + "")
                    .addParam("orderType", "0")
                    .addParam("pageSize", pageSize + "")
                    .mapParams;
        }
        /**
         * 获取首页任务列表订单参数
         *
         * @param typeId   数据类型
         * @param orderType   排序规则
         * @param pageNo   页数
         * @param pageSize 数量
         */
        public static Map<String, String> getHomeTaskList(String typeId, String orderType, int pageNo, int pageSize) {
            // Unlike the int overload, the caller picks orderType, and typeId is passed on
            // unchanged.
            PHttpParams httpParams = new PHttpParams();
            return httpParams
                    .addParam("uid", LoginManager.getInstance().getUidText())
                    .addParam("typeId", typeId )
                    .addParam("orderType",orderType)
                    .addParam("pageNo", pageNo + "")
                    .addParam("pageSize", pageSize + "")
                    .mapParams;
        }
        /**
         * 获取任务订单列表参数
         *
         * @param status   订单状态
         * @param pageNo   页数
         * @param pageSize 数目
         */
        public static Map<String, String> getOrderList(String status, int pageNo, int pageSize) {
            // Paging values are sent as decimal strings next to uid and the status filter.
            PHttpParams httpParams = new PHttpParams();
            return httpParams
                    .addParam("uid", LoginManager.getInstance().getUidText())
                    .addParam("status", status)
                    .addParam("pageNo", pageNo + "")
                    .addParam("pageSize", pageSize + "")
                    .mapParams;
        }

        /**
         * 获取提现列表参数
         *
         * @param status   审核状态
         * @param pageNo   页数
         * @param pageSize 数目
         */
        public static Map<String, String> getWidthDrawList(String status, int pageNo, int pageSize) {
            // Same layout as getOrderList, with status filtering the withdrawal records.
            PHttpParams httpParams = new PHttpParams();
            return httpParams
                    .addParam("uid", LoginManager.getInstance().getUidText())
                    .addParam("status", status)
                    .addParam("pageNo", pageNo + "")
                    .addParam("pageSize", pageSize + "")
                    .mapParams;
        }

        /**
         * 获取粉丝列表参数
         *
         * @param level    粉丝级别
         * @param pageNo   页数
         * @param pageSize 数目
         */
        public static Map<String, String> getFansList(String level, int pageNo, int pageSize) {
            // Same paging layout, with level selecting which fans are listed.
            PHttpParams httpParams = new PHttpParams();
            return httpParams
                    .addParam("uid", LoginManager.getInstance().getUidText())
                    .addParam("level", level)
                    .addParam("pageNo", pageNo + "")
                    .addParam("pageSize", pageSize + "")
                    .mapParams;
        }


        /**
         * 完成任务
         *
         * @param orderId  订单id
         * @param phone    联系方式
         * @param name     联系人
         * @param urlArray 图片数组
         */
        public static Map<String, String> getCompleteTask(String orderId, String phone, String name, List<String> urlArray) {
            // A null list is treated as empty, which yields imageTotal "0".
            if (urlArray == null) urlArray = new ArrayList<>();
            PHttpParams httpParams = new PHttpParams(true);

            httpParams.addParam("orderId", orderId);
            httpParams.addParam("phone", phone);
            httpParams.addParam("name", name);
            int imageIndex = 0;

            // Empty entries are skipped without using an index, so ["a", "", "b"] yields image0=a,
            // image1=b and imageTotal=2.
            for (String str : urlArray) {
                if (StringUtils.isEmpty(str)) continue;
                httpParams.addParam("image" + imageIndex, str);
                imageIndex++;
            }
            httpParams.addParam("imageTotal", imageIndex + "");

            return httpParams.mapParams;
        }

        /**
         * 完成任务
         *
         * @param orderId  订单id
         * @param demand   填写信息
         * @param urlArray 图片数组
         */
        public static Map<String, String> getCompleteTask(String orderId, String demand, List<String> urlArray) {
            // Same image numbering as the overload above, with demand sent in place of phone and
            // name.
            if (urlArray == null) urlArray = new ArrayList<>();
            PHttpParams httpParams = new PHttpParams(true);

            httpParams.addParam("orderId", orderId);
            httpParams.addParam("demand", demand);
            int imageIndex = 0;

            for (String str : urlArray) {
                if (StringUtils.isEmpty(str)) continue;
                httpParams.addParam("image" + imageIndex, str);
                imageIndex++;
            }
            httpParams.addParam("imageTotal", imageIndex + "");

            return httpParams.mapParams;
        }

        /**
         * 搜索任务列表
         *
         * @param key      搜索内容
         * @param pageNo   页码
         * @param pageSize 页数
         */
        public static Map<String, String> getSearch(String key, int pageNo, int pageSize) {
            // uid comes from the true constructor, so the search, income, update, type, SMS,
            // bind-phone and new-task factories below all carry it.
            PHttpParams httpParams = new PHttpParams(true);
            return httpParams
                    .addParam("key", key)
                    .addParam("pageNo", pageNo + "")
                    .addParam("pageSize", pageSize + "")
                    .mapParams;
        }

        /**
         * 获取收益列表
         *
         * @param source   收益途径
         * @param pageNo   页码
         * @param pageSize 页数
         */
        public static Map<String, String> getGetInCome(String source, int pageNo, int pageSize) {
            PHttpParams httpParams = new PHttpParams(true);
            return httpParams
                    .addParam("source", source)
                    .addParam("pageNo", pageNo + "")
                    .addParam("pageSize", pageSize + "")
                    .mapParams;
        }

        /**
         * 检查更新
         *
         * @param appCode 应用码
         */
        public static Map<String, String> getAppUpdate(String appCode) {
            PHttpParams httpParams = new PHttpParams(true);
            return httpParams
                    .addParam("appCode", appCode)
                    .mapParams;
        }

        /**
         * 获取任务列表中, 属于 typeId 分类的数据
         *
         * @param typeId 任务分类
         */
        public static Map<String, String> getTaskType(String typeId) {
            PHttpParams httpParams = new PHttpParams(true);
            return httpParams
                    .addParam("typeId", typeId)
                    .mapParams;
        }

        /**
         * 发送验证码
         *
         * @param phone 手机号
         */
        public static Map<String, String> getPhoneSmsCode(String phone) {
            PHttpParams httpParams = new PHttpParams(true);
            return httpParams
                    .addParam("phone", phone)
                    .mapParams;
        }

        /**
         * 绑定手机号参数
         *
         * @param phone 手机号
         * @param code  验证码
         */
        public static Map<String, String> getBindPhone(String phone, String code) {
            PHttpParams httpParams = new PHttpParams(true);
            return httpParams
                    .addParam("phone", phone)
                    .addParam("code", code)
                    .mapParams;
        }

        /**
         * 提现
         *
         * @param money    提现的金额
         */
        public static Map<String, String> getCashOutWechat(String money, String password) {
            PHttpParams httpParams = new PHttpParams(true);
            // outType is fixed to "0" both in the map and in the hashed string below.
            httpParams
                    .addParam("outType", "0")
                    .addParam("money", money);

            // dataSign hashes uid-money-0-timestamp-sign, where sign is the common sign computed
            // in the constructor; uid "7" and money "10" give the MD5 of "7-10-0-" followed by the
            // timestamp, "-" and that sign, stored lowercased.
            String uid = LoginManager.getInstance().getUidText();
            String outType = "0";
            String timestamp = httpParams.mapParams.get("timestamp");
            String sign = httpParams.mapParams.get("sign");
            String str = uid + "-" + money + "-" + outType + "-" + timestamp + "-" + sign;
            str = PUtils.getMd5String(str);
            if (!StringUtils.isEmpty(str)) {
                str = str.toLowerCase();
            }

            httpParams.addParam("dataSign", str);
            return httpParams.mapParams;
        }

        /**
         * 领取新人任务
         *
         * @param tid 任务id
         */
        public static Map<String, String> getAcceptNewTask(String tid) {
            PHttpParams httpParams = new PHttpParams(true);
            return httpParams
                    .addParam("tid", tid)
                    .mapParams;
        }

        /**
         * 领取红包
         *
         * @param reType 红包类型
         */
        public static Map<String, String> getRedEnvelopes(String reType) {
            // Signed like the cash-out parameters, but the hashed text is
            // uid-reType-timestamp-sign with no outType.
            PHttpParams httpParams = new PHttpParams(true);
            httpParams
                    .addParam("reType", reType);

            String uid = LoginManager.getInstance().getUidText();
            String timestamp = httpParams.mapParams.get("timestamp");
            String sign = httpParams.mapParams.get("sign");
            String str = uid + "-" + reType + "-" + timestamp + "-" + sign;
            str = PUtils.getMd5String(str);
            if (!StringUtils.isEmpty(str)) {
                str = str.toLowerCase();
            }
            httpParams.addParam("dataSign", str);
            return httpParams.mapParams;
        }

        /**
         * 登录接口
         *
         * @param username 用户名
         * @param password 密码
         */
        public static Map<String, String> getLoginParams(String username, String password) {
            // The password is replaced by PUtils.getMd5String of it, which is not lowercased here,
            // unlike sign; no uid is added because the user is not yet known.
            PHttpParams httpParams = new PHttpParams();
            return httpParams
                    .addParam("username", username)
                    .addParam("password", PUtils.getMd5String(password))
                    .mapParams;
        }
    }
}
