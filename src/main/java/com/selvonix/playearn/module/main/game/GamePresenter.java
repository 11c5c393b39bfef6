/*
 * Presenter bound to the game view interface; it adds nothing beyond construction.
 */
package com.selvonix.playearn.module.main.game;

import com.selvonix.library.ui.MvpPresenter;

/**
 * @Description 游戏Presenter
 */
public class GamePresenter extends MvpPresenter<GameMvpView> {

    public GamePresenter(GameMvpView mvpView) {
        super(mvpView);
    }
}
