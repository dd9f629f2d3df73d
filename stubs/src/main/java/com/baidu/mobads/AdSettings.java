package com.baidu.mobads;

/** Stand-in for the Baidu Mobads SDK's AdSettings: the https flag. */
public final class AdSettings {
    private static boolean supportHttps;

    private AdSettings() {
    }

    public static void setSupportHttps(boolean support) {
        supportHttps = support;
    }
}
