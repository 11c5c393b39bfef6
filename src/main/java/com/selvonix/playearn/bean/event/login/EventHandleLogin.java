package com.selvonix.playearn.bean.event.login;

/**
 * Asks the screen that owns the login popup to show it (posted by PPUtils.requireLogin).
 */
public class EventHandleLogin {
}
