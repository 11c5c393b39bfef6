package com.selvonix.playearn.bean.response;

import java.io.Serializable;

/**
 * Gson bean: the data of v1/bindPhone; nothing of it is read.
 */
public class ResponseDataBindPhone implements Serializable {
}
