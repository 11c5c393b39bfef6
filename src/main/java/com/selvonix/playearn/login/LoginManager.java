/*
 * Singleton that holds the logged-in user in memory and mirrors it as JSON in a named SPUtils
 * preferences store; the constructor reloads it from there. Each update method changes currentUser
 * in place and then rewrites the stored JSON, and all of them do nothing when no user is loaded.
 * saveLoginResult also writes a last-login copy under a second key, which logout and clearSession
 * leave in place. Only logout posts EventLoginOut.
 */
package com.selvonix.playearn.login;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.selvonix.playearn.bean.event.login.EventLoginOut;
import com.selvonix.playearn.bean.response.ResponseDataLogin;
import com.selvonix.playearn.bean.response.ResponseDataMemberInfo;
import com.selvonix.playearn.bean.response.ResponseDataPersonInfo;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.login.pojo.LastLoginUserInfoEntry;
import com.selvonix.playearn.login.pojo.LoginUserInfoEntry;

import org.greenrobot.eventbus.EventBus;

public class LoginManager {
    private static final String loginCacheName = "cacheLoginUser";

    private static final String currentLoginKey = "keyLoginInfoCurrent";

    private static final String lastLoginKey = "keyLoginInfoLast";

    private static final int loginCacheVersion = 1;

    private static LoginManager instance;

    private LoginUserInfoEntry currentUser;

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    private LoginManager() {
        loadCurrentUser();
    }

    private void loadCurrentUser() {
        SPUtils sp = getPreferences();
        String currentUserStr = sp.getString(currentLoginKey);

        // An absent or empty stored value leaves no user, so isLoggedIn is false until
        // saveLoginResult runs.
        if (StringUtils.isEmpty(currentUserStr)) {
            this.currentUser = null;
            return;
        }

        this.currentUser = GsonUtils.fromJson(currentUserStr, LoginUserInfoEntry.class);
    }

    public String getPlaceholder() {
        return "";
    }

    public String getUidText() {
        int uid = getUid();
        return uid >= 0 ? String.valueOf(uid) : "0";
    }

    public int getUid() {
        // Returns 0 whenever isLoggedIn fails, even if a user with a stored uid is loaded but has
        // no token.
        if (isLoggedIn() == true) {
            return currentUser.getUid();
        } else {
            return 0;
        }
    }

    public String getTokenOrRandom() {
        String token = "";
        if (isLoggedIn() == true) {
            token = currentUser.getToken();
        }
        // Without a token, the numeric text of PUtils.getRandom(1, 100) is returned, so the result
        // is never empty.
        if (StringUtils.isEmpty(token)) {
            token = String.valueOf(PUtils.getRandom(1, 100));
        }
        return token;
    }

    public String getAvatar() {
        String url = "";
        if (isLoggedIn() == true) {
            url = currentUser.getAvatar();
        }
        return url;
    }

    public String getNick() {
        String nick = "";
        if (isLoggedIn() == true) {
            nick = currentUser.getNick();
        }
        return nick;
    }

    public LoginUserInfoEntry getCurrentUser() {
        return currentUser;
    }

    public void updateToken(String token) {
        // A null or empty token is ignored, so it can never blank out the stored one.
        if (currentUser == null || StringUtils.isEmpty(token)) {
            return;
        }
        currentUser.setToken(token);
        saveCurrentUser();
    }

    public void updateOpenIds(String openId, String unionId) {
        if (currentUser == null) {
            return;
        }
        // The setters return the entry itself, which allows the chain; null ids are stored as
        // given.
        currentUser.setOpenId(openId).setUnionId(unionId);
        saveCurrentUser();
    }

    public void updateFromPersonInfo(ResponseDataPersonInfo personInfo) {
        if (personInfo == null || currentUser == null) {
            return;
        }
        currentUser.updateFromPersonInfo(personInfo);
        saveCurrentUser();
    }

    public void updateFromMemberInfo(ResponseDataMemberInfo memberInfo) {
        if (memberInfo == null || currentUser == null) {
            return;
        }
        currentUser.updateFromMemberInfo(memberInfo);
        saveCurrentUser();
    }

    public void logout() {
        removeCurrentUserCache();
        // The stored JSON is removed before the in-memory user is cleared, and the last-login key
        // is kept.
        currentUser = null;

        //发出登出事件
        EventBus.getDefault().post(new EventLoginOut());
    }

    public boolean isLoggedIn() {
        // All three must hold. A cached user with uid 0 or an empty token counts as logged out,
        // even though getCurrentUser still returns it.
        return currentUser != null && currentUser.getUid() > 0 && !StringUtils.isEmpty(currentUser.getToken());
    }

    private SPUtils getPreferences() {
        return SPUtils.getInstance(loginCacheName);
    }

    private void removeCurrentUserCache() {
        SPUtils preference = getPreferences();
        preference.remove(currentLoginKey);
    }

    private void saveCurrentUser() {
        // The whole entry is serialised and overwrites the previous JSON under the current-user
        // key.
        String currentUserStr = GsonUtils.toJson(currentUser);
        SPUtils preference = getPreferences();
        preference.put(currentLoginKey, currentUserStr);
    }

    private static final String appSecret = "YOUR_APP_SECRET";

    public void saveLoginResult(ResponseDataLogin dataLogin) {
        LoginUserInfoEntry currentEntry = LoginUserInfoEntry.fromResponseDataLogin(dataLogin);
        // A null login response yields no entry and leaves both the memory and the stored state
        // unchanged.
        if (currentEntry == null) {
            return;
        }
        currentUser = currentEntry;
        saveCurrentUser();
        // The last-login record wraps the same entry object that just became currentUser.
        String lastLoginStr = GsonUtils.toJson(new LastLoginUserInfoEntry()
                .setLoginUserInfoEntry(currentEntry));
        SPUtils preference = getPreferences();
        preference.put(lastLoginKey, lastLoginStr);
    }

    public void clearSession() {
        // Same as logout except that no EventLoginOut is posted.
        removeCurrentUserCache();
        currentUser = null;
    }
}
