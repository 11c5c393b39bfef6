package com.selvonix.playearn.bean.response;

import java.io.Serializable;

/**
 * Gson bean: the data of v1/bindSms; nothing of it is read.
 */
public class ResponseDataBindPhoneSms implements Serializable {
}
