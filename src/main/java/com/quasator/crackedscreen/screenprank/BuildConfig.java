package com.quasator.crackedscreen.screenprank;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.quasator.crackedscreen.screenprank";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "2.4";
    // Field from default config.
    public static final int VERSION_CODE = 15;
}
