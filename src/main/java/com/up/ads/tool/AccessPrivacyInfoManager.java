/*
 * Stores the privacy answer as the enum constant's name under one key and reads it back with
 * valueOf, so renaming a constant changes what earlier stored answers map to. An empty store reads
 * as UPAccessPrivacyInfoStatusUnkown.
 */
package com.up.ads.tool;

import android.content.Context;

import com.up.ads.UPAdsSdk;

/**
 * Keeps the user's answer to the privacy policy in the SDK's preferences.
 */
public class AccessPrivacyInfoManager {
    private static final String KEY_STATUS = "access_privacy_info_status";

    public enum UPAccessPrivacyInfoStatusEnum {
        UPAccessPrivacyInfoStatusUnkown,
        UPAccessPrivacyInfoStatusAccepted,
        UPAccessPrivacyInfoStatusDefined
    }

    public static void updateAccessPrivacyInfoStatus(Context context, UPAccessPrivacyInfoStatusEnum status) {
        // apply writes to disk in the background, but the new value is visible to the next read at
        // once.
        UPAdsSdk.getPreferences(context).edit().putString(KEY_STATUS, status.name()).apply();
    }

    public static UPAccessPrivacyInfoStatusEnum getAccessPrivacyInfoStatus(Context context) {
        String status = UPAdsSdk.getPreferences(context).getString(KEY_STATUS,
                UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown.name());
        return UPAccessPrivacyInfoStatusEnum.valueOf(status);
    }

    public static boolean isPrivacyInfoAccepted(Context context) {
        return getAccessPrivacyInfoStatus(context) == UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted;
    }
}
