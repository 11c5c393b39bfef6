/*
 * Holds the fields of the app update answer, each a String that Gson fills from the JSON key of
 * the same name; a key missing from the answer leaves its field null.
 */
package com.selvonix.playearn.bean.response;

import java.io.Serializable;

/**
 * Gson bean: the data of v1/UpdateQuery.
 */
public class ResponseDataAppUpdate implements Serializable {
    private String download_file;
    private String version_info;
    private String update_text;
    private String update_data;

    public String getDownload_file() {
        return download_file;
    }

    public String getVersion_info() {
        return version_info;
    }

    public String getUpdate_text() {
        return update_text;
    }

    public String getUpdate_data() {
        return update_data;
    }
}
