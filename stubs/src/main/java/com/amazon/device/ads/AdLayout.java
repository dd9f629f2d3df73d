package com.amazon.device.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Amazon Mobile Ads SDK's AdLayout: loadAd answers at once with onAdLoaded, or
 * onAdFailedToLoad under StandIn.noFill; a click reports onAdExpanded.
 */
public class AdLayout extends FrameLayout implements Ad {
    private AdListener listener;

    public AdLayout(Context context, AdSize adSize) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdExpanded(this);
        });
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd() {
        if (listener == null) return true;
        if (stubs.StandIn.noFill) {
            listener.onAdFailedToLoad(this, new AdError(204, "No fill"));
        } else {
            listener.onAdLoaded(this, new AdProperties());
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
