package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the AdMob SDK's AdView: loadAd answers at once with onAdLoaded, or
 * onAdFailedToLoad(3) under StandIn.noFill; a click reports onAdLeftApplication.
 */
public class AdView extends FrameLayout {
    private AdListener listener;
    private AdRequest adRequest;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdLeftApplication();
        });
    }

    /**
     * Discards its argument, as setAdSize does, whereas the real AdView keeps both and its loadAd
     * throws if either is unset.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        adRequest = request;
        if (listener == null) return;
        if (stubs.StandIn.noFill) {
            listener.onAdFailedToLoad(3);
        } else {
            listener.onAdLoaded();
        }
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public void destroy() {
        listener = null;
    }
}
