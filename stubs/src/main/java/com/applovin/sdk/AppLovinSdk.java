package com.applovin.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the AppLovin SDK's AppLovinSdk: one instance per SDK key, none without a key. */
public final class AppLovinSdk {
    public static final String VERSION = "9.11.4";

    private static final Map<String, AppLovinSdk> INSTANCES = new HashMap<>();

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        if (sdkKey == null || sdkKey.isEmpty()) return null;
        return INSTANCES.computeIfAbsent(sdkKey, k -> new AppLovinSdk());
    }
}
