/*
 * Holds the app's fixed request vocabulary: paging defaults, income source codes, endpoint action
 * paths, new-user task ids and keys, and the parameter key names. Each public getUrl method joins
 * the API base with one action path through urlAppendAction. urlAppendAction first passes the base
 * through hostOf, so the playearn.server system property can redirect every endpoint at once. The
 * class keeps no state; URLs are rebuilt and the property is read again on every call.
 */
package com.selvonix.playearn.http;

public class PHttpConstants {

    /**
     * Paging uses 15 items per page by default and at most 1024, and page numbers start at 1, not
     * 0.
     */
    public static final int PageSize_Default = 15;
    public static final int PageSize_Max = 1024;
    public static final int PageNo_Begin = 1;

    /**
     * Income source codes are strings, and the combined all code is 100 rather than the next
     * number after 1.
     */
    public static final String sourceGetIncome_Task = "0";
    public static final String sourceGetIncome_Fans = "1";
    public static final String sourceGetIncome_All = "100";

    /**
     * This URL uses plain http and is used as written; unlike the API URLs below, this class does
     * not pass it through hostOf.
     */
    public static final String url_DefaultCdn = "http://cdn.service.example";
    /**
     * Action paths have no leading slash because the base they are appended to ends with one; for
     * example, getUrlConfig yields the base followed by v1/config.
     */
    private static final String actionConfig = "v1/config";
    private static final String actionLogin = "v1/login";
    private static final String actionThirdLogin = "v1/thirdLogin";
    private static final String actionHomeDetail = "v1/getHomePageDetail";
    private static final String actionGetTaskList = "v1/getTaskList";
    private static final String actionGetTaskDetail = "v1/getTaskDetail";
    private static final String actionUpdateToken = "v1/updateToken";
    private static final String actionGetAllOrder = "v1/getAllOrder";
    private static final String actionAcceptOrder = "v1/acceptOrder";
    private static final String actionCompleteTask = "v1/completeNormalTask";
    private static final String actionGetWidthDetailList = "v1/cashoutRecord";
    private static final String actionGetFansLevel = "v1/funsInfo";
    private static final String actionSearch = "v1/search";
    private static final String actionGetPersonInfo = "v1/personInfo";
    private static final String actionGetMemberInfo = "v1/memberInfo";
    private static final String actionGetIncomeInfo = "v1/getIncomeList";
    private static final String actionGetTaskType = "v1/getTaskType";
    private static final String actionGetRegisterCode = "v1/getRegisterCode";
    private static final String actionBindPhone = "v1/bindPhone";
    private static final String actionCashOut = "v1/cashOut";
    private static final String actionPayInfo = "v1/payInfo";
    private static final String actionAppUpdate = "v1/UpdateQuery";
    private static final String actionAcceptNewTask = "v1/acceptNewTask";
    private static final String actionQueryNewTask = "v1/queryNewTask";
    private static final String actionBindSms = "v1/bindSms";
    private static final String actionPayMember = "v1/payMember";
    private static final String actionRedEnevelopes = "v1/redEnvelopes";

    /**
     * Holds only static members and cannot be instantiated from outside.
     */
    private PHttpConstants() {

    }

    /**
     * Like every getUrl method, this builds a new string on each call, so a change to the
     * playearn.server property takes effect on the next call.
     */
    public static String getUrlGetTaskList() {
        return urlAppendAction(actionGetTaskList);
    }

    /**
     * HttpBusiness.getServerConfig posts here, with no login required.
     */
    public static String getUrlConfig() {
        return urlAppendAction(actionConfig);
    }

    public static String getUrlLogin() {
        return urlAppendAction(actionLogin);
    }

    /**
     * HttpBusiness.thirdLoginWithWeChat posts here.
     */
    public static String getUrlThirdLogin() {
        return urlAppendAction(actionThirdLogin);
    }

    public static String getUrlHomeDetail() {
        return urlAppendAction(actionHomeDetail);
    }

    public static String getUrlGetTaskDetail() {
        return urlAppendAction(actionGetTaskDetail);
    }

    /**
     * HttpBusiness.loginWithToken posts here to refresh the stored token.
     */
    public static String getUrlUpdateToken() {
        return urlAppendAction(actionUpdateToken);
    }

    public static String getUrlGetAllOrder() {
        return urlAppendAction(actionGetAllOrder);
    }

    public static String getUrlAcceptOrder() {
        return urlAppendAction(actionAcceptOrder);
    }

    public static String getUrlCompleteTask() {
        return urlAppendAction(actionCompleteTask);
    }

    public static String getUrlWidthDetailList() {
        return urlAppendAction(actionGetWidthDetailList);
    }

    public static String getUrlFansInfo() {
        return urlAppendAction(actionGetFansLevel);
    }

    public static String getUrlSearch() {
        return urlAppendAction(actionSearch);
    }

    /**
     * HttpBusiness.getUserInfo posts here for the profile data.
     */
    public static String getUrlPersonInfo() {
        return urlAppendAction(actionGetPersonInfo);
    }

    /**
     * HttpBusiness.getMemberInfo posts here for the membership data.
     */
    public static String getUrlMemberInfo() {
        return urlAppendAction(actionGetMemberInfo);
    }

    public static String getUrlGetIncomeInfo() {
        return urlAppendAction(actionGetIncomeInfo);
    }

    public static String getUrlPayInfo() {
        return urlAppendAction(actionPayInfo);
    }

    public static String getUrlAppUpdate() {
        return urlAppendAction(actionAppUpdate);
    }

    public static String getUrlGetTaskType() {
        return urlAppendAction(actionGetTaskType);
    }

    public static String getUrlGetPhoneSms() {
        return urlAppendAction(actionGetRegisterCode);
    }

    public static String getUrlBindPhone() {
        return urlAppendAction(actionBindPhone);
    }

    public static String getUrlBindSms() {
        return urlAppendAction(actionBindSms);
    }

    public static String getUrlCashOut() {
        return urlAppendAction(actionCashOut);
    }

    public static String getUrlAcceptNewTask() {
        return urlAppendAction(actionAcceptNewTask);
    }

    public static String getUrlQueryNewTask() {
        return urlAppendAction(actionQueryNewTask);
    }

    public static String getUrlPayMember() {
        return urlAppendAction(actionPayMember);
    }

    public static String getUrlRedEnvelopes() {
        return urlAppendAction(actionRedEnevelopes);
    }

    private static String urlAppendAction(String action) {
        return new StringBuffer(hostOf("https://api.service.example/")).append(action).toString();
    }

    /**
     * The setting "playearn.server" (a system property such as http://127.0.0.1:8099), when set,
     * takes the place of the scheme and host of a fixed URL, so a run can point the app at a
     * server on this machine. Unset, the URL is returned as given.
     */
    public static String hostOf(String url) {
        // The property is read on every call and never cached, so it can be set or cleared while
        // the app runs.
        String server = System.getProperty("playearn.server");
        // With no setting or an empty one, the url is returned untouched; a null url is returned
        // as null.
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        return url.replaceFirst("^https?://[^/]+", server.replaceAll("/+$", ""));
    }

    /**
     * New-user task ids, each with a matching key formed as t plus the id. They are not listed in
     * numeric order, so match them by value, not by position.
     */
    public static final String IdTask_Newer_BindPhone = "1";
    public static final String IdTask_Newer_ShareFriend = "3";
    public static final String IdTask_Newer_CompleteTaskOne = "2";
    public static final String IdTask_Newer_FirstCashOut = "4";
    public static final String IdTask_Newer_GetMember = "5";
    public static final String KeyTask_Newer_BindPhone = "t1";
    public static final String KeyTask_Newer_ShareFriend = "t3";
    public static final String KeyTask_Newer_CompleteTaskOne = "t2";
    public static final String KeyTask_Newer_FirstCashOut = "t4";
    public static final String KeyTask_Newer_GetMember = "t5";

    /**
     * Parameter key texts: the quoted value is the key, not the constant name, and several differ
     * from their names. For example, keyParamFansLevel is level, keyParamDeviceId is imei, and
     * keyParamAppUpdate is appCode.
     */
    public static final String keyParamDataSign = "dataSign";
    public static final String keyParamPageNo = "pageNo";
    public static final String keyParamPageSize = "pageSize";
    public static final String keyParamUid = "uid";
    public static final String keyParamTid = "tid";
    public static final String keyParamEncKey = "encKey";
    public static final String keyParamStatus = "status";
    public static final String keyParamTaskId = "taskId";
    public static final String keyParamTimeStamp = "timestamp";
    public static final String keyParamPhone = "phone";
    public static final String keyParamOrderId = "orderId";
    public static final String keyParamDemand = "demand";
    public static final String keyParamImageTotal = "imageTotal";
    public static final String keyParamImageIndexPre = "image";
    public static final String keyParamOrderType = "orderType";
    public static final String keyParamFansLevel = "level";
    public static final String KeyParamOutType = "outType";
    public static final String keyParamOutAccount = "outAccount";
    public static final String keyParamName = "name";
    public static final String keyParamMoney = "money";
    public static final String keyParamRedType = "reType";
    public static final String keyParamSearchKey = "key";
    public static final String keyParamToken = "token";
    public static final String keyParamSmsCode = "code";
    public static final String keyParamMerchantId = "merchantId";
    public static final String keyParamSource = "source";
    public static final String keyParamSrcType = "srcType";
    public static final String keyParamTypeId = "typeId";
    public static final String keyParamOpenId = "openId";
    public static final String keyParamUnionId = "unionId";
    public static final String keyParamAvatar = "avatar";
    public static final String keyParamNick = "nickName";
    public static final String keyParamMemberMoney = "memberMoney";
    public static final String keyParamUserName = "username";
    public static final String keyParamPassword = "password";
    public static final String keyParamAppUpdate = "appCode";
    public static final String keyParamAppVer = "appVer";
    public static final String keyParamDeviceType = "deviceType";
    public static final String keyParamSign = "sign";
    public static final String keyParamOs = "os";
    public static final String keyParamAppId = "appId";
    public static final String keyParamVer = "ver";
    public static final String keyParamDeviceId = "imei";
}
