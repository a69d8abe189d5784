package com.ralmebex;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ralmebex";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.9.6";
  public static final int VERSION_CODE = 64;
}
