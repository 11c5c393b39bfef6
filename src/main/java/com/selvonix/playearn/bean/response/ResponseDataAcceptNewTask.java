package com.selvonix.playearn.bean.response;

import java.io.Serializable;

/**
 * Gson bean: the v1/acceptNewTask answer, read without the envelope; nothing of it is read.
 */
public class ResponseDataAcceptNewTask implements Serializable {
}
