package com.pelrerix.rip;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelrerix.rip";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0.0";
  // Fields from build type: release
  public static final String OAK = "YOUR_OAK_KEY";
  public static final String UTSVersion = "42433445453936";
}
