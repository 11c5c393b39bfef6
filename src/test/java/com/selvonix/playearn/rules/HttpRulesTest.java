package com.selvonix.playearn.rules;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selvonix.playearn.AppTest;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.selvonix.playearn.login.LoginManager;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class HttpRulesTest extends AppTest {

    /** Requests are signed md5(token-encKey-timestamp); a wrong sign is refused and the user reads "<msg> 错误码:N.". */
    @Test
    public void signedRequestsAndServerErrors() throws Exception {
        loginAs("o_t4_sign");
        Map<String, String> params = PHttpParams.Builder.getCommonParamsUid();
        assertEquals(LoginManager.getInstance().getCurrentUser().getToken(), params.get("token"));
        assertEquals(md5(params.get("token") + "-" + params.get("encKey") + "-" + params.get("timestamp")),
                params.get("sign"));
        assertEquals("ok", post(params));
        params.put("timestamp", "1");
        assertEquals("error", post(params));
        assertEquals("签名错误 错误码:100.", lastToast());
    }

    private static String post(Map<String, String> params) {
        final String[] outcome = {null};
        OkGo.<PNormalResponse<Object>>post(PHttpConstants.getUrlPersonInfo()).params(params)
                .execute(new JsonCallback<PNormalResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<PNormalResponse<Object>> response) {
                        outcome[0] = "ok";
                    }

                    @Override
                    public void onError(Response<PNormalResponse<Object>> response) {
                        super.onError(response);
                        outcome[0] = "error";
                    }
                });
        await("the answer", () -> outcome[0] != null);
        return outcome[0];
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
