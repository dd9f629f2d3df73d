package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's BuildConfig: the SDK version. */
public final class BuildConfig {
    public static final String VERSION_NAME = "5.6.1";

    private BuildConfig() {
    }
}
