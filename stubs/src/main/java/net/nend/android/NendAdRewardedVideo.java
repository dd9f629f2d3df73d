package net.nend.android;

import android.app.Activity;
import android.content.Context;

import stubs.StandIn;

/**
 * Stand-in for the nend SDK's NendAdRewardedVideo: loadAd() loads one video (error 204, no ad,
 * under StandIn.noFill), which stays loaded until showAd() plays it. The listener may be null.
 */
public class NendAdRewardedVideo implements NendAdVideo {
    private NendAdRewardedListener listener;
    private boolean loaded;

    public NendAdRewardedVideo(Context context, int spotId, String apiKey) {
    }

    public void setAdListener(NendAdRewardedListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        if (StandIn.noFill) {
            loaded = false;
            if (listener != null) {
                listener.onFailedToLoad(this, 204);
            }
            return;
        }
        loaded = true;
        if (listener != null) {
            listener.onLoaded(this);
        }
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Plays no video and fires the playback events and a fixed reward of 10 coin before returning,
     * whereas the nend SDK reports them as its video plays.
     */
    @Override
    public void showAd(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onShown(this);
        }
        if (listener != null) {
            listener.onStarted(this);
        }
        if (listener != null) {
            listener.onRewarded(this, new NendAdRewardItem("coin", 10));
        }
        if (listener != null) {
            listener.onCompleted(this);
        }
        if (listener != null) {
            listener.onClosed(this);
        }
    }

    @Override
    public void releaseAd() {
        loaded = false;
    }
}
