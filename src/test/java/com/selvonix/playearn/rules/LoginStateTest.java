/*
 * Feeds three login results into LoginManager and reads the outcome back twice: from isLoggedIn
 * and from the common request params, which carry the saved uid and token.
 */
package com.selvonix.playearn.rules;

import com.blankj.utilcode.util.GsonUtils;
import com.selvonix.playearn.AppTest;
import com.selvonix.playearn.bean.response.ResponseDataLogin;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.login.LoginManager;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LoginStateTest extends AppTest {

    /** Logged in takes both a uid above 0 and a token; an empty new token keeps the old one. */
    @Test
    public void loggedInNeedsUidAndToken() {
        LoginManager manager = LoginManager.getInstance();
        // The JSON keys uid and token have to land on ResponseDataLogin's fields through Gson, or
        // saveLoginResult sees no values at all.
        manager.saveLoginResult(GsonUtils.fromJson("{\"uid\":7,\"token\":\"\"}", ResponseDataLogin.class));
        assertFalse(manager.isLoggedIn());
        // While not logged in, the params send uid "0" rather than the saved 7.
        assertEquals("0", PHttpParams.Builder.getCommonParamsUid().get("uid"));
        manager.saveLoginResult(GsonUtils.fromJson("{\"uid\":0,\"token\":\"t7\"}", ResponseDataLogin.class));
        assertFalse(manager.isLoggedIn());
        manager.saveLoginResult(GsonUtils.fromJson("{\"uid\":7,\"token\":\"t7\"}", ResponseDataLogin.class));
        manager.updateToken("");
        Map<String, String> params = PHttpParams.Builder.getCommonParamsUid();
        assertEquals("7", params.get("uid"));
        assertEquals("t7", params.get("token"));
    }
}
