package com.selvonix.playearn.manager;

/**
 * Flags that live only as long as the app process (one run).
 */
public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    /**
     * This starts false in each new process. Nothing here stores it, so it resets with every run.
     */
    private boolean warmPopupShown;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return instance;
    }

    public boolean isWarmPopupShown() {
        return warmPopupShown;
    }

    public void setWarmPopupShown(boolean warmPopupShown) {
        this.warmPopupShown = warmPopupShown;
    }
}
