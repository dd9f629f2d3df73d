package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's AdSize: the banner size constants. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
