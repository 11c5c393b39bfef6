// Stand-in for the game platform SDK's game ad callback; the stand-in shows no ads.
package com.cmcm.cmgame;

public interface IGameAdCallback {
    void onGameAdAction(String gameId, int adType, int adAction);
}
