package com.amazon.device.ads;

/** Stand-in for the Amazon Mobile Ads SDK's AdRegistration: the app key and SDK version. */
public final class AdRegistration {
    private static String appKey;

    private AdRegistration() {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getVersion() {
        return "5.9.1";
    }
}
