package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for the TT (Pangle) SDK's TTRewardVideoAd: one loaded rewarded video, shown at most once. */
public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Fires every callback at once with a fixed reward of 10 "coin", without opening the video
     * screen the real SDK shows.
     */
    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        if (listener != null) {
            listener.onAdShow();
        }
        if (listener != null) {
            listener.onRewardVerify(true, 10, "coin");
        }
        if (listener != null) {
            listener.onVideoComplete();
        }
        if (listener != null) {
            listener.onAdClose();
        }
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }
}
