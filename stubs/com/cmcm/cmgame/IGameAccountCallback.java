// Stand-in for the game platform SDK's account callback: the guest account changed.
package com.cmcm.cmgame;

public interface IGameAccountCallback {
    void onGameAccount(long uid, String uidSign, String gameToken);
}
