/*
 * Captures every message sent to the OkGo java.util.logging logger for the whole test. While
 * capturing, it logs in, checks the signed common params, then spoils the signature and checks the
 * refusal. At the end it requires that nothing was captured.
 */
package com.selvonix.playearn.rules;

import com.selvonix.playearn.AppTest;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.login.LoginManager;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HttpRulesTest extends AppTest {

    /**
     * Requests are signed md5(token-encKey-timestamp); a wrong sign is refused and the user reads
     * "<msg> 错误码:N.". A release build logs none of them, as they carry the token.
     */
    @Test
    public void signedRequestsAndServerErrors() throws Exception {
        final List<String> logged = new ArrayList<>();
        Logger okGo = Logger.getLogger("OkGo");
        // Keeps each record's message in memory so the test can inspect it later; flush and close
        // have nothing to release.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        okGo.addHandler(handler);
        loginAs("o_t4_sign");
        Map<String, String> params = PHttpParams.Builder.getCommonParamsUid();
        assertEquals(LoginManager.getInstance().getCurrentUser().getToken(), params.get("token"));
        assertEquals(md5(params.get("token") + "-" + params.get("encKey") + "-" + params.get("timestamp")),
                params.get("sign"));
        assertNotNull(post(PHttpConstants.getUrlPersonInfo(), params));
        // Changing timestamp after the sign was computed makes the sign stop matching the md5 of
        // the three parts. The server therefore refuses with code 100, and post gives null instead
        // of a result.
        params.put("timestamp", "1");
        assertNull(post(PHttpConstants.getUrlPersonInfo(), params));
        assertEquals("签名错误 错误码:100.", lastToast());
        // Detached before the check so the list is final when it is asserted empty. The list's
        // text becomes the failure message and shows any line that was logged.
        okGo.removeHandler(handler);
        assertTrue(logged.toString(), logged.isEmpty());
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 reads the digest as unsigned. %032x puts back the leading zeros that BigInteger
        // drops: a digest beginning with byte 0x0a prints as "0a…", not "a…".
        return String.format("%032x", new BigInteger(1, digest));
    }
}
