package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Facebook Audience Network SDK's AdView: loadAd answers at once with onAdLoaded,
 * or onError with "No fill" under StandIn.noFill; a click reports onAdClicked.
 */
public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(this);
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener == null) return;
        if (stubs.StandIn.noFill) {
            listener.onError(this, new AdError("No fill"));
        } else {
            listener.onAdLoaded(this);
        }
    }

    public void destroy() {
        listener = null;
    }
}
