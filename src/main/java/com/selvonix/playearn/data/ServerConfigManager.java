/*
 * Caches three config objects in memory and mirrors each one as JSON in the pdAllConfig
 * preferences, along with a persisted home warm flag. Each getter loads from preferences only
 * while its field is null, then keeps the parsed object, so once a value is loaded, changes
 * written to preferences by other means are not seen. Setters update the field and preferences
 * together; a null location or home config clears both, while a null server config does not.
 */
package com.selvonix.playearn.data;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.selvonix.playearn.bean.pojo.PLocationEntry;
import com.selvonix.playearn.bean.response.ResponseDataHomeDetail;
import com.selvonix.playearn.bean.response.ResponseDataServerConfig;

/**
 * 本地配置：服务器配置、选择的地点、首页配置
 */
public class ServerConfigManager {

    private static ServerConfigManager instance;
    private static final String SP_NAME = "pdAllConfig";
    private static final String KEY_SERVER_CONFIG = "keyServerConfig";
    private static final String KEY_LAST_SELECT_LOCATION = "keyLastSelectLocation";
    private static final String KEY_HOME_CONFIG = "keyHomeConfig";
    private static final String KEY_HOME_SHOW_WARM = "keyHomeShowWarm";

    private ResponseDataServerConfig serverConfig;
    private PLocationEntry lastSelectLocation;
    private ResponseDataHomeDetail homeDetail;

    private ServerConfigManager() {

    }

    public static ServerConfigManager getInstance() {
        if (instance == null) {
            synchronized (ServerConfigManager.class) {
                instance = new ServerConfigManager();
            }
        }
        return instance;
    }

    /**
     * A null config keeps the current in-memory value, and whatever that value is gets written
     * back to preferences.
     */
    public void setServerConfig(ResponseDataServerConfig config) {
        if (null != config) {
            serverConfig = config;
        }
        String strConfigJson = GsonUtils.toJson(serverConfig);
        getPrefs().put(KEY_SERVER_CONFIG, strConfigJson);
    }

    public ResponseDataServerConfig getServerConfig() {
        // Example: the first call after a restart finds serverConfig null, so it parses the
        // keyServerConfig JSON; later calls return that cached object without touching
        // preferences.
        if (null == serverConfig) {
            String strConfigJson = getPrefs().getString(KEY_SERVER_CONFIG);
            if (!StringUtils.isEmpty(strConfigJson)) {
                ResponseDataServerConfig config = GsonUtils.fromJson(strConfigJson, ResponseDataServerConfig.class);
                if (null != config) {
                    serverConfig = config;
                }
            }
        }
        return serverConfig;
    }

    /**
     * An empty or null address is ignored rather than clearing the stored location; otherwise the
     * address is wrapped in a new PLocationEntry through setLocationAddr and stored.
     */
    public void setLastSelectLocationAddr(String location) {
        if (StringUtils.isEmpty(location)) {
            return;
        }
        setLastSelectLocation(new PLocationEntry().setLocationAddr(location));
    }

    /**
     * 设置选择的地点
     */
    public void setLastSelectLocation(PLocationEntry location) {
        if (null == location) {
            clearLastSelectLocation();
            return;
        }
        lastSelectLocation = location;
        String strConfigJson = GsonUtils.toJson(lastSelectLocation);
        getPrefs().put(KEY_LAST_SELECT_LOCATION, strConfigJson);
    }

    public PLocationEntry getLastSelectLocation() {
        if (null == lastSelectLocation) {
            String strLocation = getPrefs().getString(KEY_LAST_SELECT_LOCATION);
            if (!StringUtils.isEmpty(strLocation)) {
                PLocationEntry config = GsonUtils.fromJson(strLocation, PLocationEntry.class);
                if (null != config) {
                    lastSelectLocation = config;
                }
            }
        }
        return lastSelectLocation;
    }

    public void clearLastSelectLocation() {
        // Removes both the key and the field, so the next getter call finds nothing and returns
        // null.
        getPrefs().remove(KEY_LAST_SELECT_LOCATION);
        lastSelectLocation = null;
    }

    public ResponseDataHomeDetail getHomeConfig() {
        if (null == homeDetail) {
            String strHomeDetail = getPrefs().getString(KEY_HOME_CONFIG);
            if (!StringUtils.isEmpty(strHomeDetail)) {
                ResponseDataHomeDetail entry = GsonUtils.fromJson(strHomeDetail, ResponseDataHomeDetail.class);
                if (null != entry) {
                    homeDetail = entry;
                }
            }
        }
        return homeDetail;
    }

    public void setHomeConfig(ResponseDataHomeDetail detail) {
        if (null == detail) {
            clearHomeConfig();
            return;
        }
        homeDetail = detail;
        String strDetailJson = GsonUtils.toJson(homeDetail);
        getPrefs().put(KEY_HOME_CONFIG, strDetailJson);
    }

    public void clearHomeConfig() {
        getPrefs().remove(KEY_HOME_CONFIG);
        homeDetail = null;
    }

    /**
     * Stores "1". Any non-empty stored value makes isHomeShowWarm return true, and the flag
     * survives restarts.
     */
    public void markHomeShowWarm() {
        getPrefs().put(KEY_HOME_SHOW_WARM, "1");
    }

    public boolean isHomeShowWarm() {
        return !StringUtils.isEmpty(getPrefs().getString(KEY_HOME_SHOW_WARM));
    }

    /**
     * The SPUtils instance is looked up on every call rather than stored in a field, unlike in
     * HomeTaskCache.
     */
    private SPUtils getPrefs() {
        return SPUtils.getInstance(SP_NAME);
    }
}
