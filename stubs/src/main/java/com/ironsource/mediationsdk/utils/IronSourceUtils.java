package com.ironsource.mediationsdk.utils;

/** Stand-in for the ironSource SDK's IronSourceUtils: reports the SDK version. */
public final class IronSourceUtils {
    private IronSourceUtils() {
    }

    public static String getSDKVersion() {
        return "6.16.1";
    }
}
