package com.selvonix.playearn.bean.event.login;

/**
 * Posted by LoginManager.logout.
 */
public class EventLoginOut {
}
