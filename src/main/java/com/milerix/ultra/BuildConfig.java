package com.milerix.ultra;

public final class BuildConfig {

    public static final int VERSION_CODE = 42;

    public static String APPLICATION_ID = "com.milerix.ultra";

    public static String BUILD_TYPE = "release";

    public static String VERSION_NAME = "3.9";

    public static final boolean DEBUG = Boolean.parseBoolean("true");

}
