/*
 * Loads an AdMob banner into one AdView that is kept across loads and sized from the banner type.
 * The request asks for non-personalized ads when privacy info is not accepted. Load results go to
 * the caller's BannerCallback, and clicks go to the BannerListener held in the base class.
 */
package com.up.ads.adapter.banners;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.common.AdNetwork;
import com.up.ads.adapter.common.AdType;
import com.up.ads.adapter.factory.BannerCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;

public class AdMobBannerAdapter extends BannerAdapter {

    private AdView adView;

    @Override
    public void load2(final BannerCallback callback) {
        // With no slot id this returns before startLoading and calls back neither onLoaded nor
        // onFailed.
        if (affInfo == null || TextUtils.isEmpty(affInfo.slotId)) return;
        Bundle extras = new Bundle();
        // The "npa" extra is added only when privacy info is not accepted; otherwise the extras
        // bundle goes out empty.
        if (!AccessPrivacyInfoManager.isPrivacyInfoAccepted(UPAdsSdk.getContext())) {
            extras.putString("npa", "1");
        }
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
        // The view is built only on the first load after creation or destroy2, so its ad unit and
        // size come from that load; later changes to slotId or bannerType take effect only after
        // destroy2.
        if (adView == null) {

            adView = new AdView(UPAdsSdk.getContext());
            adView.setAdUnitId(affInfo.slotId);

            // Any type other than RECTANGLE or BANNER falls through to SMART_BANNER.
            if (bannerType == AdType.RECTANGLE) {
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            } else if (bannerType == AdType.BANNER) {
                adView.setAdSize(AdSize.BANNER);
            } else {
                adView.setAdSize(AdSize.SMART_BANNER);
            }
        }
        // A new listener is set on every load, so events answer the callback passed to the latest
        // load2.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                loading = false;
                if (callback != null) callback.onFailed("AdmobBannerAdapter failed with code: " + errorCode);
            }

            // Leaving the application is the only event here reported to bannerListener as a
            // click.
            @Override
            public void onAdLeftApplication() {
                if (bannerListener != null) bannerListener.onClicked();
            }

            @Override
            public void onAdLoaded() {
                loadedTime = System.currentTimeMillis();
                loading = false;
                if (callback != null) callback.onLoaded();
            }
        });
        // Loading is marked as started before the request, so isLoading is true while it runs.
        startLoading();
        adView.loadAd(adRequest);
    }

    @Override
    public String getNetworkName() {
        return AdNetwork.ADMOB.getKey();
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void destroy2() {
        // Any Throwable from destroying the view is swallowed, and loading is reset either way.
        try {
            loading = false;
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
        }catch (Throwable e) {

        }
    }
}
