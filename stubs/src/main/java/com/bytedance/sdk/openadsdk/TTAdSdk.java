package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the TT (Pangle) SDK's TTAdSdk: keeps the config and the one TTAdManager. */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
