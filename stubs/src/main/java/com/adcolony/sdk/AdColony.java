package com.adcolony.sdk;

/** Stand-in for the AdColony SDK's AdColony: reports the SDK version. */
public final class AdColony {
    private AdColony() {
    }

    public static String getSDKVersion() {
        return "4.1.4";
    }
}
