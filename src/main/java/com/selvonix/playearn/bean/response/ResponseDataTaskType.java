package com.selvonix.playearn.bean.response;

import java.io.Serializable;

/**
 * Gson bean: the data of v1/getTaskType; nothing of it is read.
 */
public class ResponseDataTaskType implements Serializable {
}
