package com.selvonix.playearn.module.main.game;

/**
 * @Description 游戏MvpView
 */
public interface GameMvpView {
}
