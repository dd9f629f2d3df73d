package com.amazon.device.ads;

/** Stand-in for the Amazon Mobile Ads SDK's AdSize: the banner size constants. */
public final class AdSize {
    public static final AdSize SIZE_300x250 = new AdSize();
    public static final AdSize SIZE_320x50 = new AdSize();

    private AdSize() {
    }
}
