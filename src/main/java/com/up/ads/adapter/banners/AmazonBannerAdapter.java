/*
 * Loads an Amazon banner through an AdLayout that is kept across loads. The app key from the
 * affiliate info is registered on every load before the request. Success and failure reach the
 * caller's BannerCallback; this adapter reports no clicks to bannerListener.
 */
package com.up.ads.adapter.banners;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.common.AdNetwork;
import com.up.ads.adapter.common.AdType;
import com.up.ads.adapter.factory.BannerCallback;

public class AmazonBannerAdapter extends BannerAdapter {

    private AdLayout adLayout;
    @Override
    public void load2(final BannerCallback callback) {
        // Without an adKey it returns silently, with no startLoading and no callback.
        if (affInfo == null || TextUtils.isEmpty(affInfo.adKey)) return;

        // The app key is set again on every load, even when the layout already exists.
        AdRegistration.setAppKey(affInfo.adKey);
        // The layout is created once, filling its parent; its size is fixed by the banner type of
        // that first load.
        if (adLayout == null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // RECTANGLE gets 300x250, and every other type, BANNER included, gets 320x50.
            if (bannerType == AdType.RECTANGLE) {
                adLayout = new AdLayout(UPAdsSdk.getContext(), AdSize.SIZE_300x250);
            } else {
                adLayout = new AdLayout(UPAdsSdk.getContext(), AdSize.SIZE_320x50);
            }
            adLayout.setLayoutParams(lp);
        }

        // The listener is replaced on each load, so the latest callback is the one answered.
        adLayout.setListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad, AdProperties adProperties) {
                loadedTime = System.currentTimeMillis();
                loading = false;
                if (callback != null) callback.onLoaded();
            }

            @Override
            public void onAdFailedToLoad(Ad ad, AdError adError) {
                loading = false;
                // The failure text carries both the SDK error code and its message.
                if (callback != null) callback.onFailed("AmazonBannerAdapter failed with code: " + adError.getCode()+ " message: " + adError.getMessage());
            }

            // Expand, collapse and dismiss events are left empty, and no click is forwarded.
            @Override
            public void onAdExpanded(Ad ad) {

            }

            @Override
            public void onAdCollapsed(Ad ad) {

            }

            @Override
            public void onAdDismissed(Ad ad) {

            }


        });

        startLoading();
        adLayout.loadAd();
    }

    @Override
    public String getNetworkName() {
        return AdNetwork.AMAZON.getKey();
    }

    @Override
    public View getView() {
        return adLayout;
    }

    @Override
    public void destroy2() {
        // Destroying clears the layout, so the next load builds a fresh one; any Throwable is
        // swallowed.
        try {
            loading = false;
            if (adLayout != null) {
                adLayout.destroy();
                adLayout = null;
            }
        }catch (Throwable e) {

        }
    }
}
