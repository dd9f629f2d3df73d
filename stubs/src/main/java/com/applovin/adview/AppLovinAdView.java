/*
 * The sdk and size arguments are ignored in this stub, whereas the real AppLovinAdView sizes
 * itself by its AppLovinAdSize.
 */
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for the AppLovin SDK's AppLovinAdView: loadNextAd answers at once with adReceived, or
 * failedToReceiveAd(204) under StandIn.noFill; a click reports adClicked.
 */
public class AppLovinAdView extends FrameLayout {
    private final AppLovinAd ad = new AppLovinAd();
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdClickListener clickListener;

    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Context context) {
        super(context);
        setOnClickListener(v -> {
            if (clickListener != null) clickListener.adClicked(ad);
        });
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void loadNextAd() {
        if (loadListener == null) return;
        if (stubs.StandIn.noFill) {
            loadListener.failedToReceiveAd(204);
        } else {
            loadListener.adReceived(ad);
        }
    }

    public void destroy() {
        loadListener = null;
        clickListener = null;
    }
}
