/*
 * Loads an AppLovin banner on the main thread. It first passes the user's privacy consent to the
 * SDK. It then gets an SDK instance from the configured sdkKey, or from the key read from the
 * context when none is set, and builds a new AdAppLovinAdView sized for MREC or BANNER. The load
 * callback is kept in a field, and the view's load and click listeners report through it and
 * through bannerListener.
 */
package com.up.ads.adapter.banners;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.applovin.sdk.AppLovinSdkUtils;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.common.AdNetwork;
import com.up.ads.adapter.common.AdType;
import com.up.ads.adapter.factory.BannerCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.util.thread.MainThreadRunner;

public class AppLovinBannerAdapter extends BannerAdapter {

    private AppLovinAdView adView;
    /**
     * Holds the callback of the latest load2; the listeners read this field when an event fires,
     * not when they were created.
     */
    private BannerCallback callback;

    @Override
    public String getNetworkName() {
        return AdNetwork.APPLOVIN.getKey();
    }

    @Override
    public void load2(BannerCallback callback) {
        // Only a null affInfo stops the load here; an empty sdkKey is handled later by falling
        // back to the key read from the context.
        if (affInfo == null) return;
        this.callback = callback;

        // Everything below runs later on the main thread, so load2 returns before any view exists,
        // and getView still returns the old view or null until the posted work runs.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = UPAdsSdk.getContext();
                    // Consent is pushed to the SDK before the SDK instance is fetched, on every
                    // load.
                    AppLovinPrivacySettings.setHasUserConsent(AccessPrivacyInfoManager.isPrivacyInfoAccepted(context), context);
                    AppLovinSdk appLovinSdk = null;
                    if (appLovinSdk == null) {
                        String sdkKey = affInfo.sdkKey;
                        // An empty configured key is replaced by the one AppLovinSdkUtils reads
                        // from the context.
                        if (TextUtils.isEmpty(sdkKey)) {
                            sdkKey = AppLovinSdkUtils.retrieveSdkKey(context);
                        }
                        AppLovinSdkSettings appLovinSdkSettings = new AppLovinSdkSettings();
                        appLovinSdk = AppLovinSdk.getInstance(sdkKey, appLovinSdkSettings, context);
                    }
                    if (appLovinSdk == null) return;

                    // For types other than RECTANGLE and BANNER, no new view is made and nothing
                    // loads, with no callback; any earlier view stays. A new view destroys it.
                    if (bannerType == AdType.RECTANGLE) {
                        destroy2();
                        adView = new AppLovinAdView(appLovinSdk, AppLovinAdSize.MREC, context);
                        // Both sides of the MREC size are turned from dp into pixels for the
                        // current display, so the layout matches the ad size on any density.
                        adView.setLayoutParams(new FrameLayout.LayoutParams(AppLovinSdkUtils.dpToPx(context, AppLovinAdSize.MREC.getWidth()), AppLovinSdkUtils.dpToPx(context, AppLovinAdSize.MREC.getHeight())));
                    } else if (bannerType == AdType.BANNER) {
                        destroy2();
                        adView = new AppLovinAdView(appLovinSdk, AppLovinAdSize.BANNER, context);
                        // The banner spans the parent's width, and only its height comes from the
                        // banner size in pixels.
                        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(context, AppLovinAdSize.BANNER.getHeight())));
                    }
                    // An earlier view left over from a previous load also passes this check, so it
                    // gets fresh listeners and loads again.
                    if (adView != null) {
                        adView.setAdLoadListener(new AppLovinAdLoadListener() {
                            @Override
                            public void adReceived(AppLovinAd appLovinAd) {
                                loadedTime = System.currentTimeMillis();
                                loading = false;
                                if (AppLovinBannerAdapter.this.callback != null) AppLovinBannerAdapter.this.callback.onLoaded();
                            }

                            @Override
                            public void failedToReceiveAd(int i) {
                                loading = false;
                                if (AppLovinBannerAdapter.this.callback != null) AppLovinBannerAdapter.this.callback.onFailed("ApplovinBannerAdapter failed with code: " + i);
                            }
                        });

                        adView.setAdClickListener(new AppLovinAdClickListener() {
                            @Override
                            public void adClicked(AppLovinAd appLovinAd) {
                                if (bannerListener != null) bannerListener.onClicked();
                            }
                        });
                        // startLoading runs inside the posted work, so isLoading stays false until
                        // the main thread reaches this point.
                        startLoading();
                        adView.loadNextAd();
                    }
                }catch (Throwable e) {

                }
            }
        });
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void destroy2() {
        // load2 also calls this before building a new view, which resets loading and drops the old
        // view; any Throwable is swallowed.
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
