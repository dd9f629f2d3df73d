package com.up.ads.adapter.common;

/**
 * Kinds of placement an AffiliateInfo can describe.
 */
public enum AdType {
    /**
     * BaseProxy passes name() to the debug screen, so a rename changes its title.
     */
    BANNER, RECTANGLE, INTERSTITIAL, REWARDVIDEO, EXIT
}
