package com.game.main;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xf.cxjq.aligames";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "uc";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.2.0";
}
