package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's AppLovinAd: one received ad. */
public class AppLovinAd {
}
