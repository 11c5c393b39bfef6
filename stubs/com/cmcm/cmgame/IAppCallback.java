// Stand-in for the game platform SDK's game event callback: a game in the list was clicked.
package com.cmcm.cmgame;

public interface IAppCallback {
    void gameClickCallback(String gameId, String event);
}
