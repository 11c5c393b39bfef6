package com.selvonix.playearn;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selvonix.playearn";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 71;
  public static final String VERSION_NAME = "1.0.71";
}
