package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's AdSize: the banner size constants. */
public final class AdSize {
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize INTERSTITIAL = new AdSize();

    private AdSize() {
    }
}
