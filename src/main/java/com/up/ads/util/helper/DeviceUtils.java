package com.up.ads.util.helper;

import android.app.Activity;

/**
 * Device facts that ad requests carry.
 */
public class DeviceUtils {
    /**
     * The image size an ad may take: the screen width in px, as a numeric string.
     */
    public static String getImageSize(Activity activity) {
        // Follows the current orientation: a screen 1080 px wide gives "1080".
        return String.valueOf(activity.getResources().getDisplayMetrics().widthPixels);
    }
}
