/*
 * Loads a Facebook Audience Network banner into one AdView that is kept across loads. Its size is
 * picked from the banner type at creation. Load results go to the caller's callback, and clicks go
 * to bannerListener.
 */
package com.up.ads.adapter.banners;

import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.common.AdNetwork;
import com.up.ads.adapter.common.AdType;
import com.up.ads.adapter.factory.BannerCallback;

public class FacebookBannerAdapter extends BannerAdapter {
    private AdView adView;
    @Override
    public void load2(final BannerCallback callback) {
        // A missing slot id ends the load silently, with no callback.
        if (affInfo == null || TextUtils.isEmpty(affInfo.slotId)) return;
        String adUnitId = affInfo.slotId;
        // The view is built once, so the placement and size chosen on the first load stay until
        // destroy2.
        if (adView == null) {
            if (bannerType == AdType.RECTANGLE) {
                adView = new AdView(UPAdsSdk.getContext(), adUnitId, AdSize.RECTANGLE_HEIGHT_250);
            } else if (bannerType == AdType.BANNER) {
                adView = new AdView(UPAdsSdk.getContext(), adUnitId, AdSize.BANNER_HEIGHT_50);
            } else {
                // Types other than RECTANGLE and BANNER are given AdSize.INTERSTITIAL.
                adView = new AdView(UPAdsSdk.getContext(), adUnitId, AdSize.INTERSTITIAL);
            }
        }
        // The listener is swapped on every load so that the newest callback receives the result.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                loading = false;
                if (callback != null) callback.onFailed("FacebookBannerAdapter failed with message: "+adError.getErrorMessage());
            }
            @Override
            public void onAdLoaded(Ad ad) {
                loadedTime = System.currentTimeMillis();
                loading = false;
                if (callback != null) callback.onLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (bannerListener != null) bannerListener.onClicked();
            }

            // Impression logging has no effect on adapter state.
            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        startLoading();
        adView.loadAd();
    }

    @Override
    public String getNetworkName() {
        return AdNetwork.FACEBOOK.getKey();
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void destroy2() {
        // destroy2 resets loading and releases the view without catching exceptions.
        loading = false;
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
