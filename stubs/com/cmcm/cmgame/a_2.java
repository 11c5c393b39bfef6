// Stand-in for the game platform SDK's facade (obfuscated): it keeps the app's settings and
// callbacks, logs the guest in and refreshes its token through the project's AccountRequest.
package com.cmcm.cmgame;

import android.app.Application;

import com.cmcm.cmgame.account.AccountRequest;
import com.cmcm.cmgame.account.LoginInfoManager;
import com.cmcm.cmgame.util.AppInfo;

public class a_2 {
    public static final a_2 a_4 = new a_2();

    h imageLoader;
    d_2 clickCallback;
    GameView gameView;
    com.cmcm.cmgame.view.a moveView;

    public void a(Application application, com.cmcm.cmgame.gamedata.a_2 appInfo, h imageLoader,
                  boolean debug) {
        this.imageLoader = imageLoader;
        AppInfo.init(application, appInfo.getAppId(), appInfo.getHost());
        AccountRequest.INSTANCE.guestLogin();
    }

    public String k() {
        return "1.0.0";
    }

    /**
     * Sets up the game account: the guest token is refreshed once a day.
     */
    public void c() {
        AccountRequest.INSTANCE.performRefreshToken();
    }

    public void a(d_2 callback) {
        clickCallback = callback;
    }

    /**
     * The play time callback; no game is played here, so it is never called and not kept.
     */
    public void a(g_2 callback) {
    }

    public void a(e_2 callback) {
        LoginInfoManager.setAccountCallback(callback);
    }

    /**
     * Shows the move view over the game list; null takes the current one away.
     */
    public void a(com.cmcm.cmgame.view.a view) {
        if (moveView != null) {
            moveView.detach();
        }
        moveView = view;
        if (view != null) {
            view.attach(gameView);
        }
    }

    public void d() {
        clickCallback = null;
    }

    /**
     * Removes the play time callback, which a(g_2) does not keep.
     */
    public void e() {
    }

    /**
     * Removes the game ad callback; the app registers none.
     */
    public void f() {
    }

    public void g() {
        LoginInfoManager.setAccountCallback(null);
    }
}
