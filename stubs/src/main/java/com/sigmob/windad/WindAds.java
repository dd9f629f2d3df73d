package com.sigmob.windad;

import android.app.Activity;

/** Stand-in for the Sigmob SDK's WindAds: the process-wide SDK object that is started once. */
public class WindAds {
    public static boolean isInited;

    private static final WindAds SHARED = new WindAds();

    private WindAds() {
    }

    public static WindAds sharedAds() {
        return SHARED;
    }

    public boolean startWithOptions(Activity activity, WindAdOptions options) {
        isInited = true;
        return true;
    }
}
