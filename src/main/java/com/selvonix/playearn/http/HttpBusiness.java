/*
 * Static network calls for WeChat login, token refresh, user profile, member info and server
 * config. Each is a POST through OkGo to a URL from PHttpConstants, with params from
 * PHttpParams.Builder, parsed by JsonCallback into a PNormalResponse. Results go into the
 * LoginManager singleton or ServerConfigManager, and profile or member updates post
 * EventUpdateUserInfo on EventBus. A successful WeChat login or token refresh chains into
 * updateUserExtendInfo, which fires the profile and member requests. Every method returns at once
 * and outcomes arrive later in the OkGo callbacks; calls that need a user return early, with no
 * callback, when nobody is logged in.
 */
package com.selvonix.playearn.http;

import com.selvonix.library.callback.IHttpSimpleCallback;
import com.selvonix.playearn.data.ServerConfigManager;
import com.selvonix.playearn.bean.event.userInfo.EventUpdateUserInfo;
import com.selvonix.playearn.bean.response.ResponseDataLogin;
import com.selvonix.playearn.bean.response.ResponseDataLoginWithToken;
import com.selvonix.playearn.bean.response.ResponseDataMemberInfo;
import com.selvonix.playearn.bean.response.ResponseDataPersonInfo;
import com.selvonix.playearn.bean.response.ResponseDataServerConfig;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.selvonix.playearn.login.LoginManager;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

public class HttpBusiness {

    /**
     * The class has only static methods and is never instantiated.
     */
    private HttpBusiness() {

    }

    public static void login(String username, String password) {

    }

    /**
     * Sends openId, unionId, nickName and headimgUrl. The callback may be null; when one is given,
     * each reply leads to exactly one call of onSuccess or onFailed.
     */
    public static void thirdLoginWithWeChat(final String openId, final String unionId, String acctoken, String nickName, String headimgUrl, final IHttpSimpleCallback callback) {
        OkGo.<PNormalResponse<ResponseDataLogin>>post(PHttpConstants.getUrlThirdLogin()).params(PHttpParams.Builder.getParamsWeChatLogin(openId, unionId, nickName, headimgUrl)).execute(new JsonCallback<PNormalResponse<ResponseDataLogin>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PNormalResponse<ResponseDataLogin>> response) {
                // A reply with no body or no data counts as a failure, just like a transport
                // error, so both leave the app logged out.
                if (response == null || response.body() == null || response.body().getData() == null) {
                    /**
                     * 登录失败，重置登录
                     */
                    LoginManager.getInstance().logout();
                    if (callback != null) {
                        callback.onFailed();
                    }
                    return;
                }
                /**
                 * 登录成功，保存登录信息
                 */
                LoginManager.getInstance().saveLoginResult(response.body().getData());
                // The ids stored here come from the caller's arguments, not from the server reply.
                LoginManager.getInstance().updateOpenIds(openId, unionId);
                // Profile and member info are fetched without a callback. This runs after
                // saveLoginResult, because updateUserExtendInfo does nothing unless isLoggedIn is
                // already true.
                HttpBusiness.updateUserExtendInfo();
                // This runs before the profile and member replies arrive, so the caller sees
                // success while LoginManager does not yet hold that data.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<PNormalResponse<ResponseDataLogin>> response) {
                // The base JsonCallback error handling runs first, then the session is reset.
                super.onError(response);
                LoginManager.getInstance().logout();
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }

    /**
     * Refreshes the token for a user who is already logged in; it returns at once when nobody is.
     */
    public static void loginWithToken() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return;
        }
        OkGo.<PNormalResponse<ResponseDataLoginWithToken>>post(PHttpConstants.getUrlUpdateToken()).params(PHttpParams.Builder.getCommonParamsUid()).execute(new JsonCallback<PNormalResponse<ResponseDataLoginWithToken>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PNormalResponse<ResponseDataLoginWithToken>> response) {
                // An empty reply changes nothing: the old token and session stay in place, which
                // differs from what onError does below.
                if (response == null || response.body() == null || response.body().getData() == null) {
                    return;
                }
                LoginManager.getInstance().updateToken(response.body().getData().getToken());
                // Profile and member data are fetched again only after the new token has been
                // stored.
                HttpBusiness.updateUserExtendInfo();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<PNormalResponse<ResponseDataLoginWithToken>> response) {
                super.onError(response);
                // On an error the stored session is cleared, without posting the logout event.
                LoginManager.getInstance().clearSession();
            }
        });
    }

    /**
     * When nobody is logged in, this returns before any request, so a caller waiting on the
     * callback gets no call at all.
     */
    public static void getUserInfo(final IHttpSimpleCallback callback) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return;
        }
        OkGo.<PNormalResponse<ResponseDataPersonInfo>>post(PHttpConstants.getUrlPersonInfo()).params(PHttpParams.Builder.getCommonParamsUid()).execute(new JsonCallback<PNormalResponse<ResponseDataPersonInfo>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PNormalResponse<ResponseDataPersonInfo>> response) {
                // A missing body or missing data reports onFailed and leaves LoginManager
                // unchanged.
                if (response == null || response.body() == null || response.body().getData() == null) {
                    if (callback != null) {
                        callback.onFailed();
                    }
                    return;
                }
                LoginManager.getInstance().updateFromPersonInfo(response.body().getData());
                // Views that listen for EventUpdateUserInfo redraw from LoginManager, so the event
                // must be posted after updateFromPersonInfo.
                EventBus.getDefault().post(new EventUpdateUserInfo());
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<PNormalResponse<ResponseDataPersonInfo>> response) {
                super.onError(response);
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }

    /**
     * Needs no login. Only a null body is skipped, so a body whose data is null still reaches
     * setServerConfig; errors go only to the base JsonCallback handling.
     */
    public static void getServerConfig() {
        OkGo.<PNormalResponse<ResponseDataServerConfig>>post(PHttpConstants.getUrlConfig()).params(PHttpParams.Builder.getCommonParams()).execute(new JsonCallback<PNormalResponse<ResponseDataServerConfig>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PNormalResponse<ResponseDataServerConfig>> response) {
                if (response.body() != null) {
                    ServerConfigManager.getInstance().setServerConfig(response.body().getData());
                }
            }
        });
    }

    /**
     * Works like getUserInfo: no callback when logged out, and onFailed on an empty reply or an
     * error.
     */
    public static void getMemberInfo(final IHttpSimpleCallback callback) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return;
        }
        OkGo.<PNormalResponse<ResponseDataMemberInfo>>post(PHttpConstants.getUrlMemberInfo()).params(PHttpParams.Builder.getCommonParamsUid()).execute(new JsonCallback<PNormalResponse<ResponseDataMemberInfo>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PNormalResponse<ResponseDataMemberInfo>> response) {
                if (response == null || response.body() == null || response.body().getData() == null) {
                    if (callback != null) {
                        callback.onFailed();
                    }
                    return;
                }
                LoginManager.getInstance().updateFromMemberInfo(response.body().getData());
                // Posted after updateFromMemberInfo, for the same reason as in getUserInfo.
                EventBus.getDefault().post(new EventUpdateUserInfo());
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<PNormalResponse<ResponseDataMemberInfo>> response) {
                super.onError(response);
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }

    /**
     * The two requests run in parallel with no set order between them. Each posts its own
     * EventUpdateUserInfo on success, so listeners may redraw twice for one refresh.
     */
    public static void updateUserExtendInfo() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return;
        }
        // The callbacks are null, so a failure here is not reported to any caller.
        HttpBusiness.getUserInfo(null);
        HttpBusiness.getMemberInfo(null);
    }
}
