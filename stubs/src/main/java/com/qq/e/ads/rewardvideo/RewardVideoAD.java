package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import stubs.StandIn;

/**
 * Stand-in for the GDT SDK's RewardVideoAD: loadAD() loads and caches one video that expires 30
 * minutes later (or reports an error under StandIn.noFill); showAD() plays it once.
 */
public class RewardVideoAD {
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000L;

    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (StandIn.noFill) {
            loaded = false;
            listener.onError(new AdError(5004, "no ad fill"));
            return;
        }
        loaded = true;
        shown = false;
        expireTimestamp = SystemClock.elapsedRealtime() + EXPIRE_MILLIS;
        listener.onADLoad();
        listener.onVideoCached();
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public boolean hasShown() {
        return shown;
    }

    /**
     * Shows nothing and fires every playback event before returning, whereas the GDT SDK shows the
     * video and reports events as it plays.
     */
    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onReward();
        listener.onVideoComplete();
        listener.onADClose();
    }
}
