// Stand-in for the game platform SDK's game event callback (obfuscated): a game in the list was clicked.
package com.cmcm.cmgame;

public interface d_2 {
    void a(String gameId, String event);
}
