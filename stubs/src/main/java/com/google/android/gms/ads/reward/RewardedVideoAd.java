package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the AdMob SDK's RewardedVideoAd: loadAd answers at once (failure code 3 under
 * StandIn.noFill); a loaded ad stays loaded until show() plays it through.
 */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the ad unit and request and calls back before returning, whereas the AdMob SDK loads
     * over the network and calls back later.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        loaded = !stubs.StandIn.noFill;
        if (listener == null) return;
        if (loaded) {
            listener.onRewardedVideoAdLoaded();
        } else {
            listener.onRewardedVideoAdFailedToLoad(3);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        RewardedVideoAdListener l = listener;
        if (l == null) return;
        l.onRewardedVideoAdOpened();
        l.onRewardedVideoStarted();
        l.onRewarded(new RewardItem("reward", 1));
        l.onRewardedVideoCompleted();
        l.onRewardedVideoAdClosed();
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }
}
