// Stand-in for the game platform SDK's game ad callback (obfuscated); the stand-in shows no ads.
package com.cmcm.cmgame;

public interface f_2 {
    void a(String gameId, int adType, int adAction);
}
