package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;

import java.util.HashSet;
import java.util.Set;

import stubs.StandIn;

/**
 * Stand-in for the Sigmob SDK's WindRewardedVideoAd: the process-wide rewarded video object. Each
 * placement is ready from a successful load (no fill under StandIn.noFill) until it is shown.
 */
public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd SHARED = new WindRewardedVideoAd();

    private final Set<String> readyPlacements = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    private WindRewardedVideoAd() {
    }

    public static WindRewardedVideoAd sharedInstance() {
        return SHARED;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls back before returning, whereas the Sigmob SDK loads over the network and calls back
     * later.
     */
    public void loadAd(WindAdRequest request) {
        String placementId = request.getPlacementId();
        if (StandIn.noFill) {
            readyPlacements.remove(placementId);
            if (listener != null) {
                listener.onVideoAdLoadError(new WindAdError(200000, "no ad fill"), placementId);
            }
            return;
        }
        readyPlacements.add(placementId);
        if (listener != null) {
            listener.onVideoAdLoadSuccess(placementId);
        }
    }

    public boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    /**
     * Plays nothing and reports a finished view at once.
     */
    public void show(Activity activity, WindAdRequest request) {
        String placementId = request.getPlacementId();
        if (!readyPlacements.remove(placementId)) {
            return;
        }
        if (listener != null) {
            listener.onVideoAdPlayStart(placementId);
            listener.onVideoAdClosed(new WindRewardInfo(true), placementId);
        }
    }
}
