package vmax.com.smartnagrik;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "vmax.com.smartnagrik";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "5.0.4";
}
