// Stand-in for the game platform SDK's play time callback (obfuscated); the stand-in plays no game.
package com.cmcm.cmgame;

public interface g_2 {
    void a(String gameId, int playTimeInSeconds);
}
