package cn.com.dratavo.smarthomework;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.com.dratavo.smarthomework";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channel_test";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "2.4.3";
  // Fields from build type: release
  public static final String PROJECT_CODE = "zhzyteacher_test";
  public static final String HTTP_HOST = "http://cloud.homework.example:60999/cloud/";
  public static final int ENV_TYPE = 1;
}
