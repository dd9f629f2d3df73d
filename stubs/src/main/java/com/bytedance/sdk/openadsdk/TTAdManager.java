package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the TT (Pangle) SDK's TTAdManager: makes TTAdNative loaders and reports the SDK version. */
public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public String getSDKVersion() {
        return "2.9.5.0";
    }
}
