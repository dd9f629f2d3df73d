package com.my.target.common;

/** Stand-in for the myTarget SDK's MyTargetPrivacy: the user's consent flag. */
public final class MyTargetPrivacy {
    private static boolean userConsent;

    private MyTargetPrivacy() {
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    public static boolean isUserConsent() {
        return userConsent;
    }
}
