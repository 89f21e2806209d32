/*
 * Compile-time build constants: the URI scheme and host used for share links, the channel and
 * debug switches, and the application id, build type and version.
 */
package com.zalratec.vmnovel;

public final class AppBuildConfig {

    public static final String SHARE_SCHEME = "samplereaderShare";
    public static final String SCHEME = "samplereader";
    public static final String SHARE_HOST = "share";
    public static final boolean CHANNEL_ENABLED = true;
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.samplereader.app";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 20001;
    public static final String VERSION_NAME = "2.0.1";
}
