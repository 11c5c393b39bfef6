package com.selvonix.playearn.bean.event.login;

/**
 * Posted when a WeChat login has been saved.
 */
public class EventLoginComplete {
}
