/*
 * Loads and shows a rewarded video through TTAdSdk. Each load initialises the SDK, builds an ad
 * slot from the config and requests a video. onRewardVideoAdLoad stores the ad and wires its show,
 * click and close events to the inherited listener. onRewardVideoCached then sets cached and
 * reports success. The cached flag gates isReady and is cleared before each load and after each
 * show, so a loaded video is shown at most once.
 */
package com.up.ads.adapter.gdt.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.up.ads.UPAdsSdk;
import com.up.ads.core.callback.AdapterCallback;
import com.up.ads.constants.AdNetworkIds;
import com.up.ads.util.helper.DeviceUtils;

public class TtRewardVideoAdapter extends BaseAdapter {
    private Activity activity;
    private TTRewardVideoAd rewardVideoAd;
    private AdapterCallback callback;
    private boolean cached = false;

    private TtRewardVideoAdapter(Context c) {
        this.activity = (Activity) c;
    }

    /**
     * Both the ad native object and show take the stored Activity, so a non-Activity context
     * yields null.
     */
    public static TtRewardVideoAdapter create(Context c) {
        if (!(c instanceof Activity)) {
            return null;
        }
        return new TtRewardVideoAdapter(c);
    }

    @Override
    public String getType() { return AdNetworkIds.TOUTIAO; }

    @Override
    public void load(AdapterCallback callback) {
        if (config == null || TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.codeId)) {
            return;
        }
        this.callback = callback;
        Context context = UPAdsSdk.getContext();
        // TTAdSdk.init runs on every load, using the SDK-wide context and its package name as the
        // app name.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(config.appId)
                .useTextureView(false)
                .appName(context.getPackageName())
                .titleBarTheme(1)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .supportMultiProcess(false)
                .build());
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);
        // Asks for two ads with a square image size. getImageSize must return a decimal integer
        // string, or parseInt throws NumberFormatException out of load.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(config.codeId).setAdCount(2)
                .setImageAcceptedSize(Integer.parseInt(DeviceUtils.getImageSize(activity)),
                        Integer.parseInt(DeviceUtils.getImageSize(activity))).build();
        // Reset before the request, so isReady stays false until this load's video is cached.
        cached = false;
        notifyLoadStart();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // An error leaves any earlier rewardVideoAd in place, but cached was cleared
                // before the request, so isReady stays false.
                if (TtRewardVideoAdapter.this.callback!=null){
                    TtRewardVideoAdapter.this.callback.onLoadFailed(config.getPlacementKey(), "TTRewardVideoAdapter failed with code: "+code+" and message: "+message);
                }
            }
            @Override public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Storing the ad does not report success; that waits for onRewardVideoCached.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override public void onAdVideoBarClick() { if (listener!=null) listener.onAdClicked(); }
                    @Override public void onAdShow() { if (listener!=null) listener.onAdShowed(); }
                    @Override public void onAdClose() { if (listener!=null) listener.onAdClosed(); }
                    @Override public void onVideoComplete() { }
                    @Override public void onVideoError() { }
                    @Override public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) { }

                });
            }

            @Override
            public void onRewardVideoCached() {
                cached = true;
                TtRewardVideoAdapter.super.notifyLoadSuccess();
                if (TtRewardVideoAdapter.this.callback!=null){
                    TtRewardVideoAdapter.this.callback.onLoadSuccess(config.getPlacementKey());
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // Also needs the stored Activity still alive, because show passes it to the SDK.
        return rewardVideoAd!=null && cached && activity!=null && !activity.isFinishing();
    }

    @Override
    public void show() {
        if (isReady()) {
            rewardVideoAd.showRewardVideoAd(activity);
            // Clearing cached after show keeps isReady false until the next load caches a new
            // video.
            cached = false;
        }
    }

    @Override
    public void destroy() {
        // Only detaches the interaction listener and drops the ad. cached is left as it is, but
        // isReady still fails on the null ad.
        if (rewardVideoAd != null) {
            rewardVideoAd.setRewardAdInteractionListener(null);
            rewardVideoAd = null;
        }
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }
}
