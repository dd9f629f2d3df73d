package com.bytedance.sdk.openadsdk;

import stubs.StandIn;

/**
 * Stand-in for the TT (Pangle) SDK's TTAdNative: loadRewardVideoAd() hands over a new ad and
 * reports its video cached, or reports error 20001 under StandIn.noFill.
 */
public class TTAdNative {
    TTAdNative() {
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (StandIn.noFill) {
            listener.onError(20001, "no ad fill");
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd());
        listener.onRewardVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
