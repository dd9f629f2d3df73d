package com.chartboost.sdk;

/** Stand-in for the Chartboost SDK's Chartboost: reports the SDK version. */
public final class Chartboost {
    private Chartboost() {
    }

    public static String getSDKVersion() {
        return "8.0.3";
    }
}
