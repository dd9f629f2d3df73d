package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin SDK's AppLovinPrivacySettings: the user's consent flag. */
public final class AppLovinPrivacySettings {
    private static boolean hasUserConsent;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }

    public static boolean hasUserConsent(Context context) {
        return hasUserConsent;
    }
}
