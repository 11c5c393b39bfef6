package com.selvonix.playearn.rules;

import com.blankj.utilcode.util.GsonUtils;
import com.selvonix.playearn.AppTest;
import com.selvonix.playearn.bean.event.login.EventLoginOut;
import com.selvonix.playearn.bean.response.ResponseDataLogin;
import com.selvonix.playearn.data.ServerConfigManager;
import com.selvonix.playearn.http.HttpBusiness;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.utils.PPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginStateTest extends AppTest {

    public static class LogoutListener {
        int logouts;

        @Subscribe
        public void onLogout(EventLoginOut event) {
            logouts++;
        }
    }

    /** A login is restored after a restart; logout posts EventLoginOut and the user stays out after a restart. */
    @Test
    public void loginSurvivesRestartUntilLogout() throws Exception {
        loginAs("o_t4_restart");
        int uid = LoginManager.getInstance().getUid();
        String token = LoginManager.getInstance().getCurrentUser().getToken();
        restart(LoginManager.class);
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertEquals(String.valueOf(uid), PHttpParams.Builder.getCommonParamsUid().get("uid"));
        assertEquals(token, PHttpParams.Builder.getCommonParamsUid().get("token"));
        LogoutListener listener = new LogoutListener();
        EventBus.getDefault().register(listener);
        LoginManager.getInstance().logout();
        EventBus.getDefault().unregister(listener);
        assertEquals(1, listener.logouts);
        restart(LoginManager.class);
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertEquals("0", PHttpParams.Builder.getCommonParamsUid().get("uid"));
    }

    /** Logged in takes both a uid above 0 and a token; an empty new token keeps the old one. */
    @Test
    public void loggedInNeedsUidAndToken() {
        LoginManager manager = LoginManager.getInstance();
        manager.saveLoginResult(GsonUtils.fromJson("{\"uid\":7,\"token\":\"\"}", ResponseDataLogin.class));
        assertFalse(manager.isLoggedIn());
        assertEquals("0", PHttpParams.Builder.getCommonParamsUid().get("uid"));
        manager.saveLoginResult(GsonUtils.fromJson("{\"uid\":0,\"token\":\"t7\"}", ResponseDataLogin.class));
        assertFalse(manager.isLoggedIn());
        manager.saveLoginResult(GsonUtils.fromJson("{\"uid\":7,\"token\":\"t7\"}", ResponseDataLogin.class));
        manager.updateToken("");
        Map<String, String> params = PHttpParams.Builder.getCommonParamsUid();
        assertEquals("7", params.get("uid"));
        assertEquals("t7", params.get("token"));
    }

    /** The server config fetched at start is stored, and a restart finds it before any new fetch. */
    @Test
    public void serverConfigSurvivesRestart() throws Exception {
        restart(ServerConfigManager.class);
        HttpBusiness.getServerConfig();
        await("the server config", () -> ServerConfigManager.getInstance().getServerConfig() != null);
        restart(ServerConfigManager.class);
        assertEquals("做任务, 赚零花钱", PPUtils.getWxShareTitle());
    }

    /** Stands for a new process: the singleton is made again from what was stored. */
    private static void restart(Class<?> singleton) throws Exception {
        java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
