// Stand-in for the game platform SDK's facade: it keeps the app's settings and callbacks, logs
// the guest in and refreshes its token through the project's AccountRequest.
package com.cmcm.cmgame;

import android.app.Application;

import com.cmcm.cmgame.account.AccountRequest;
import com.cmcm.cmgame.account.LoginInfoManager;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.util.AppInfo;
import com.cmcm.cmgame.view.MoveViewController;

public class CmGameSdk {
    public static final CmGameSdk INSTANCE = new CmGameSdk();

    IImageLoader imageLoader;
    IAppCallback clickCallback;
    GameView gameView;
    MoveViewController moveController;

    public void initCmGameSdk(Application application, CmGameAppInfo appInfo, IImageLoader imageLoader,
                              boolean debug) {
        this.imageLoader = imageLoader;
        AppInfo.init(application, appInfo.getAppId(), appInfo.getAppHost());
        AccountRequest.INSTANCE.guestLogin();
    }

    public String getVersion() {
        // A fixed value in this stub; the real SDK returns the version of its own build.
        return "1.0.0";
    }

    /**
     * Sets up the game account: the guest token is refreshed once a day.
     */
    public void initCmGameAccount() {
        AccountRequest.INSTANCE.performRefreshToken();
    }

    public void setGameClickCallback(IAppCallback callback) {
        clickCallback = callback;
    }

    /**
     * The play time callback; no game is played here, so it is never called and not kept.
     */
    public void setGamePlayTimeCallback(IGamePlayTimeCallback callback) {
    }

    public void setGameAccountCallback(IGameAccountCallback callback) {
        LoginInfoManager.setAccountCallback(callback);
    }

    /**
     * Shows the move view over the game list; null takes the current one away.
     */
    public void setMoveView(MoveViewController controller) {
        if (moveController != null) {
            moveController.detach();
        }
        moveController = controller;
        if (controller != null) {
            controller.attach(gameView);
        }
    }

    public void removeGameClickCallback() {
        clickCallback = null;
    }

    /**
     * Removes the play time callback, which setGamePlayTimeCallback does not keep.
     */
    public void removeGamePlayTimeCallback() {
    }

    /**
     * Removes the game ad callback; the app registers none.
     */
    public void removeGameAdCallback() {
    }

    public void removeGameAccountCallback() {
        LoginInfoManager.setAccountCallback(null);
    }
}
