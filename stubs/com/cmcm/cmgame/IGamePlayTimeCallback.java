// Stand-in for the game platform SDK's play time callback; the stand-in plays no game.
package com.cmcm.cmgame;

public interface IGamePlayTimeCallback {
    void gamePlayTimeCallback(String gameId, int playTimeInSeconds);
}
