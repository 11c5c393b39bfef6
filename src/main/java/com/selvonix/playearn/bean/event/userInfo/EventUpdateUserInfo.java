package com.selvonix.playearn.bean.event.userInfo;

/**
 * Posted when the profile or member info in LoginManager was refreshed.
 */
public class EventUpdateUserInfo {
}
