// Stand-in for the game platform SDK's app settings (CmGameAppInfo, obfuscated): app id and game
// host; the ad ids and the game page option are accepted and unused (no ads, no game page).
package com.cmcm.cmgame.gamedata;

public class a_2 extends CmGameAppInfo {
    private String appId;
    private String host;

    public void a(String appId) {
        this.appId = appId;
    }

    public void b(String host) {
        this.host = host;
    }

    public void b(boolean option) {
    }

    public void a(c adIds) {
    }

    public String getAppId() {
        return appId;
    }

    public String getHost() {
        return host;
    }

    public static class c {
        public void a(String adId) {
        }

        public void e(String adId) {
        }

        public void g(String adId) {
        }

        public void h(String adId) {
        }

        public void i(String adId) {
        }
    }
}
