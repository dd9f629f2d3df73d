package com.unity3d.ads;

/** Stand-in for the Unity Ads SDK's UnityAds: reports the SDK version. */
public final class UnityAds {
    private UnityAds() {
    }

    public static String getVersion() {
        return "3.4.2";
    }
}
