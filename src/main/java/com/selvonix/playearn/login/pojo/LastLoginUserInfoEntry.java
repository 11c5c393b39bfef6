/*
 * Wraps a single LoginUserInfoEntry so the last successful login is stored as its own JSON object;
 * the setter returns this for chaining.
 */
package com.selvonix.playearn.login.pojo;

import java.io.Serializable;

public class LastLoginUserInfoEntry implements Serializable {

    private LoginUserInfoEntry loginUserInfoEntry;

    public LoginUserInfoEntry getLoginUserInfoEntry() {
        return loginUserInfoEntry;
    }

    public LastLoginUserInfoEntry setLoginUserInfoEntry(LoginUserInfoEntry loginUserInfoEntry) {
        this.loginUserInfoEntry = loginUserInfoEntry;
        return this;
    }
}
