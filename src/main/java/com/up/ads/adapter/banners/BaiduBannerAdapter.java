/*
 * Shows a Baidu banner inside a RelativeLayout. Each load registers the app sid globally and with
 * XAdManager, replaces the AdView for the placement, and places it centered in a fixed-size
 * container. getView returns that container rather than the AdView itself.
 */
package com.up.ads.adapter.banners;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobad.video.XAdManager;
import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.factory.BannerCallback;
import com.up.ads.sdkcheck.DensityUtils;
import com.up.ads.constants.AdNetworkIds;

import org.json.JSONObject;

/**
 * Needs an Activity because the Baidu SDK calls here take one. A new AdView and container are
 * built on every load, after the earlier AdView is destroyed.
 */
public class BaiduBannerAdapter extends BannerAdapter {

    private Activity activity;

    private RelativeLayout container;
    private AdView adView;

    /**
     * A non-Activity context gives null, which AdapterFactory passes on as its own result.
     */
    public static BaiduBannerAdapter create(Context context) {
        if (!(context instanceof Activity)) return null;
        return new BaiduBannerAdapter(context);
    }

    public BaiduBannerAdapter(Context context) {
        activity = (Activity) context;
    }

    @Override
    public String getNetworkName() {
        return AdNetworkIds.BAIDU;
    }

    @Override
    public void load2(final BannerCallback callback) {
        // Both appSid and placementId are required; if either is missing, load2 returns with no
        // callback.
        if (affInfo == null || TextUtils.isEmpty(affInfo.appSid) ||
                TextUtils.isEmpty(affInfo.placementId)) return;
        // HTTPS support and the app sid are set before the AdView is built, on every load.
        AdSettings.setSupportHttps(true);
        AdView.setAppSid(activity, affInfo.appSid);
        XAdManager.getInstance(activity).setAppSid(affInfo.appSid);
        // destroy2 also nulls the container, so no view from the previous load survives.
        destroy2();
        adView = new AdView(activity, affInfo.placementId);
        // Show, switch and close events are ignored; only ready, failure and click are reported.
        adView.setListener(new AdViewListener() {

            @Override
            public void onAdSwitch() {

            }

            @Override
            public void onAdShow(JSONObject info) {
            }

            @Override
            public void onAdReady(AdView adView) {
                loadedTime = System.currentTimeMillis();
                loading = false;
                if (callback != null) callback.onLoaded();
            }

            @Override
            public void onAdFailed(String reason) {
                loading = false;
                if (callback != null) callback.onFailed("BaidumobBannerAdapter failed with message: " + reason);
            }

            @Override
            public void onAdClick(JSONObject info) {
                if (bannerListener != null) bannerListener.onClicked();
            }

            @Override
            public void onAdClose(JSONObject info) {
            }
        });
        // The loading flag is raised after the listener is attached but before the view is placed
        // in its container.
        startLoading();

        // The container slot is 320 by 48, passed through DensityUtils.dpToPx for both sides.
        int W = DensityUtils.dpToPx(320);
        int H = DensityUtils.dpToPx(48);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(W, H);
        // The container is built with the SDK's context, while the AdView itself uses the
        // activity.
        container = new RelativeLayout(UPAdsSdk.getContext());
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.removeAllViews();
        container.addView(adView, rl);
    }

    @Override
    public View getView() {
        // This is null before the first successful load2 and after destroy2.
        return container;
    }

    @Override
    public void destroy2() {
        // Unlike most adapters here, destroy2 catches nothing, so an exception from adView.destroy
        // propagates.
        loading = false;
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        container = null;
    }
}
