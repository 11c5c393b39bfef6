/*
 * Tests the game SDK's guest account, its HTTP error codes and its drag helper. Every account test
 * shares the AccountRequest singleton, and forgetAccountInMemory clears its private static
 * cachedAccount by reflection, so the next read comes from the stored preferences, as in a new
 * process. serve starts a local HTTP server on a port the OS picks, answering every path with one
 * fixed body, so a test can shape a reply. errorOf posts to a URL and polls until the callback's
 * onError sets a nonzero code.
 */
package com.selvonix.playearn.rules;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.cmcm.cmgame.account.AccountRequest;
import com.cmcm.cmgame.bean.RefreshTokenBean;
import com.cmcm.cmgame.httpengine.HttpEngine;
import com.cmcm.cmgame.httpengine.ResponseParser;
import com.cmcm.cmgame.httpengine.callback.SimHttpCallback;
import com.cmcm.cmgame.util.AppInfo;
import com.cmcm.cmgame.util.DragViewHelper;
import com.cmcm.cmgame.util.PreferencesUtils;
import com.selvonix.playearn.AppTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.InetSocketAddress;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class GameSdkTest extends AppTest {
    private static final AccountRequest account = AccountRequest.INSTANCE;

    /** The guest login stores the token and uid the game server hands out; a restart finds them again. */
    @Test
    public void guestLoginIsStored() throws Exception {
        String token = freshGuest();
        long uid = account.getUid();
        // The backend hands out a positive uid.
        assertTrue(uid > 0);
        forgetAccountInMemory();
        // After the in-memory account is dropped, the token and uid are read back from the stored
        // preferences.
        assertEquals(token, account.getBizToken());
        assertEquals(uid, account.getUid());
    }

    /** The guest token is refreshed at most once a day. */
    @Test
    public void tokenRefreshesOnceADay() throws Exception {
        final String first = freshGuest();
        account.performRefreshToken();
        await("the refreshed token", () -> !first.equals(account.getBizToken()));
        final String second = account.getBizToken();
        account.performRefreshToken();
        // 300 ms give a request time to land if a second refresh had been sent.
        runUntil(System.currentTimeMillis() + 300);
        assertEquals(second, account.getBizToken());
        // Moves the last-refresh time back 86,400,000 ms, which is 24 hours, so the next refresh
        // goes through.
        PreferencesUtils.INSTANCE.putLong("key_last_refresh_token", System.currentTimeMillis() - 86400000L);
        account.performRefreshToken();
        await("the next day's token", () -> !second.equals(account.getBizToken()));
    }

    /** HttpEngine reports -101 without network, -104 for an empty body, and the server's own code otherwise. */
    @Test
    public void httpEngineErrors() throws Exception {
        HttpServer empty = serve("");
        try {
            // The server's port is picked by the OS and read back for the URL.
            assertEquals(-104, errorOf("http://127.0.0.1:" + empty.getAddress().getPort() + "/xyx_sdk/user/tourist_login"));
        } finally {
            empty.stop(0);
        }
        // A path the game host does not know comes back with the server's own code, 1005.
        assertEquals(1005, errorOf(AppInfo.INSTANCE.getHost() + "/xyx_sdk/user/unknown"));
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the engine reports -101; this check comes last because the
        // network stays off for the rest of the test.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(-101, errorOf(AppInfo.INSTANCE.getHost() + "/xyx_sdk/user/tourist_login"));
    }

    /** A guest login answered with an empty token stores no account. */
    @Test
    public void emptyGuestTokenIsRefused() throws Exception {
        forgetAccountInMemory();
        // The stored token is cleared too, so a stored value cannot make the account look logged
        // in.
        PreferencesUtils.INSTANCE.putString("key_biz_token_cache", "");
        HttpServer server = serve("{\"result\":{\"code\":0,\"message\":\"\"},\"account\":{\"uid\":7,\"bizToken\":\"\"}}");
        try {
            // The guest callback is private, so reflection fetches it and feeds it the reply from
            // the local server.
            java.lang.reflect.Method guestCallback = AccountRequest.class.getDeclaredMethod("getGuestLoginCallback");
            guestCallback.setAccessible(true);
            HttpEngine.INSTANCE.newPost(true).setRequestUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                    .execute((SimHttpCallback<?>) guestCallback.invoke(account));
            runUntil(System.currentTimeMillis() + 500);
        } finally {
            server.stop(0);
        }
        // A code of 0 with an empty token must leave the account logged out and uid 7 unstored.
        assertFalse(account.isLogin());
        assertNotEquals(7L, PreferencesUtils.INSTANCE.getLong("key_user_id_cache", 0L));
    }

    /** A dragged view follows the finger once past the touch slop, not before, and keeps its place as margins. */
    @Test
    public void dragMovesPastTouchSlop() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        View view = new View(context);
        parent.addView(view, new FrameLayout.LayoutParams(50, 50));
        // Exact 500 by 500 measure and layout put the 50 by 50 view at 0,0.
        parent.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 500, 500);
        DragViewHelper.drag(view, parent, null);
        int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        // A move of one pixel less than the slop is not taken as a drag, and the view stays at
        // left 0.
        assertFalse(touch(view, MotionEvent.ACTION_MOVE, 10 + slop - 1, 10));
        assertEquals(0, view.getLeft());
        // Moving to (10 + slop + 40, 30) from (10, 10) gives dx = slop + 40 and dy = 20, which
        // become the view's left and top.
        assertTrue(touch(view, MotionEvent.ACTION_MOVE, 10 + slop + 40, 30));
        assertEquals(slop + 40, view.getLeft());
        assertEquals(20, view.getTop());
        touch(view, MotionEvent.ACTION_UP, 10, 10);
        // On release, the position is kept as the left margin.
        assertEquals(slop + 40, ((FrameLayout.LayoutParams) view.getLayoutParams()).leftMargin);
    }

    private static boolean touch(View view, int action, float x, float y) {
        // Both times are 0 and no meta state is set, which is enough for the helper to read
        // positions.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static String freshGuest() throws Exception {
        forgetAccountInMemory();
        account.guestLogin();
        // Waits on isLogin because guestLogin returns before the server answers.
        await("the guest login", account::isLogin);
        assertNotEquals("", account.getBizToken());
        return account.getBizToken();
    }

    /** Stands for a new process, once the app start's own guest login has landed: the account held in memory is gone, the stored one stays. */
    private static void forgetAccountInMemory() throws Exception {
        // Waits for the app start's own guest login first, so it cannot land after the cache is
        // cleared.
        await("the start's guest login", account::isLogin);
        java.lang.reflect.Field cached = AccountRequest.class.getDeclaredField("cachedAccount");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    private static HttpServer serve(final String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes("UTF-8");
            // For an empty body, -1 tells HttpServer to send no body at all, which gives the
            // engine its empty-body case.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static int errorOf(String url) {
        // A one-slot array lets the lambda write the code; 0 means no error yet, so the wait
        // relies on error codes being nonzero.
        final int[] type = {0};
        HttpEngine.INSTANCE.newPost(true).setRequestUrl(url).execute(
                new SimHttpCallback<>(RefreshTokenBean.class, new ResponseParser.Json()).onError((code, e) -> {
                    type[0] = code;
                    // The callback is a Kotlin function, so it returns Unit.INSTANCE.
                    return Unit.INSTANCE;
                }));
        await("the error of " + url, () -> type[0] != 0);
        return type[0];
    }
}
