package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's AppLovinAdClickListener: ad clicks. */
public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
