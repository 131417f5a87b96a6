package com.evrotec.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evrotec.schoolordercoach";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "coach";
  public static final int VERSION_CODE = 38;
  public static final String VERSION_NAME = "38";
  public static final Boolean useCustomService = true;
  public static final String defaultService = "";
}
