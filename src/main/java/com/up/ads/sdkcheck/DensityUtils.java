package com.up.ads.sdkcheck;

import com.up.ads.UPAdsSdk;

/**
 * Converts sizes with the display density of the SDK's context.
 */
public class DensityUtils {
    /**
     * Needs UPAdsSdk.init first. Adding 0.5 rounds: 25 dp at density 1.5 is 37.5, which becomes
     * 38.
     */
    public static int dpToPx(int dp) {
        float density = UPAdsSdk.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
