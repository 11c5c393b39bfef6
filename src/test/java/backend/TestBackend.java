package backend;

/**
 * The backend stand-in of a test run: started once, shared by every Robolectric sandbox (the
 * runner keeps this package out of them), and named to the app through the playearn.server setting.
 */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    /**
     * This is synchronized so that runners built at the same moment start one server. Later calls
     * return that same server.
     */
    public static synchronized BackendServer get() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("playearn.server", server.url());
        }
        return server;
    }
}
