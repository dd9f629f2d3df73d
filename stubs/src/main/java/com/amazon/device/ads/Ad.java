package com.amazon.device.ads;

/** Stand-in for the Amazon Mobile Ads SDK's Ad: the type of every ad object. */
public interface Ad {
}
