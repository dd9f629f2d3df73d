package com.qq.e.ads.banner;

/** Stand-in for the GDT SDK's ADSize: the banner sizes a BannerView can be asked for. */
public enum ADSize {
    BANNER
}
