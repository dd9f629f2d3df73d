package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's AdListener: banner events, all empty by default. */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }
}
