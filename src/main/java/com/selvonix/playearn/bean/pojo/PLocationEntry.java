package com.selvonix.playearn.bean.pojo;

import java.io.Serializable;

/**
 * The last chosen location, kept as JSON by ServerConfigManager.
 */
public class PLocationEntry implements Serializable {
    private String locationAddr;

    public String getLocationAddr() {
        return locationAddr;
    }

    /**
     * Returns this, so an entry can be built and set in one expression.
     */
    public PLocationEntry setLocationAddr(String locationAddr) {
        this.locationAddr = locationAddr;
        return this;
    }
}
