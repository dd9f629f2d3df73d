package com.amazon.device.ads;

/** Stand-in for the Amazon Mobile Ads SDK's AdProperties: details of a loaded ad. */
public final class AdProperties {
}
