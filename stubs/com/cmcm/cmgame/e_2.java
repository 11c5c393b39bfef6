// Stand-in for the game platform SDK's account callback (obfuscated): the guest account changed.
package com.cmcm.cmgame;

public interface e_2 {
    void a(long uid, String uidSign, String gameToken);
}
