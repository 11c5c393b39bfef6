/*
 * Holds the server configuration as five text fields: h5_domain_url, three wx_share_ values and
 * wx_mp_image. Gson fills each from the key of the same name, and each is null when its key is
 * missing.
 */
package com.selvonix.playearn.bean.response;

import java.io.Serializable;

/**
 * Gson bean: the data of v1/config.
 */
public class ResponseDataServerConfig implements Serializable {
    private String h5_domain_url;
    private String wx_share_icon;
    private String wx_share_title;
    private String wx_share_content;
    private String wx_mp_image;

    public String getH5_domain_url() {
        return h5_domain_url;
    }

    public String getWx_share_icon() {
        return wx_share_icon;
    }

    public String getWx_share_title() {
        return wx_share_title;
    }

    public String getWx_share_content() {
        return wx_share_content;
    }

    public String getWx_mp_image() {
        return wx_mp_image;
    }
}
