/*
 * Wraps the QQ RewardVideoAD as an adapter. load builds a new ad on the main thread for the
 * config's app id and instance id and starts loading it. The ad's listener sets the shared ready
 * flag when the video is cached and reports load success or failure to the stored AdapterCallback.
 * It also forwards show, click and close events to the listener. show plays the ad only once
 * isReady passes, and the destroy and preload hooks do nothing.
 */
package com.up.ads.adapter.gdt.reward;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.up.ads.constants.AdNetworkIds;
import com.up.ads.core.callback.AdapterCallback;
import com.up.ads.sdkcheck.SdkVersionChecker;
import com.up.ads.util.thread.MainThreadRunner;

public class GdtRewardVideoAdapter extends BaseAdapter {

    private Context context;
    private AdapterCallback callback;
    private RewardVideoAD rewardVideoAd;
    /**
     * Set true only in onVideoCached. It is cleared when a new ad is built and after show, so
     * isReady stays false between loadAD and caching.
     */
    private boolean ready = false;

    /**
     * The constructor is private, so instances come only from create.
     */
    private GdtRewardVideoAdapter(Context context) {
        this.context = context;
    }

    public static GdtRewardVideoAdapter create(Context context) {
        return new GdtRewardVideoAdapter(context);
    }

    @Override
    public String getType() {
        return AdNetworkIds.GDT;
    }

    @Override
    public void load(final AdapterCallback callback) {
        // Without an app id and instance id nothing is loaded and the callback is never stored, so
        // the caller gets neither onLoadSuccess nor onLoadFailed.
        if (config == null || TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.instanceId)) {
            return;
        }
        // The callback is stored before work moves to the main thread so the catch block and the
        // listener can reach it. A later load replaces it, so events still pending from an earlier
        // ad go to the newest callback.
        this.callback = callback;
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each load replaces any earlier ad object. All of them share the single
                    // adListener field.
                    rewardVideoAd = new RewardVideoAD(context, config.appId, config.instanceId, adListener);
                    // Reset before loadAD so a previously cached ad does not keep isReady true for
                    // the new one.
                    ready = false;
                    GdtRewardVideoAdapter.super.notifyLoadStart();
                    rewardVideoAd.loadAD();
                } catch (Throwable throwable) {
                    if (GdtRewardVideoAdapter.this.callback != null) {
                        GdtRewardVideoAdapter.this.callback.onLoadFailed(config.getPlacementKey(), "GdtRewardVideoAdapter failed with throwable: " + throwable.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // Ready needs every check to pass: an ad exists, it has not been shown,
        // SdkVersionChecker.isQqAdPresent() is true, the video is cached, and at least 1000 ms
        // remain before expiry. For example, with an expire timestamp of 50000, isReady is false
        // from elapsedRealtime 49000 on.
        return rewardVideoAd != null && !rewardVideoAd.hasShown() && SdkVersionChecker.isQqAdPresent() && ready && SystemClock.elapsedRealtime() < rewardVideoAd.getExpireTimestamp() - 1000;
    }

    @Override
    public void show() {
        // When isReady is false, nothing is shown and no callback or listener event reports it.
        if (isReady()) {
            rewardVideoAd.showAD();
            // Cleared so that a second show does nothing. hasShown also blocks it inside isReady.
            ready = false;
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

    /**
     * onADLoad does not set ready; readiness waits for onVideoCached. Only show, click, close,
     * cache and error events reach the adapter's listener or callback.
     */
    RewardVideoADListener adListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            //广告加载成功
        }

        @Override
        public void onADShow() {
            //广告展示
            if (GdtRewardVideoAdapter.this.listener != null) {
                GdtRewardVideoAdapter.this.listener.onAdShowed();
            }
        }

        @Override
        public void onADExpose() {
            //广告曝光
        }

        @Override
        public void onReward() {
            //激励视频触发激励
        }

        @Override
        public void onADClick() {
            //广告点击
            if (GdtRewardVideoAdapter.this.listener != null) {
                GdtRewardVideoAdapter.this.listener.onAdClicked();
            }
        }

        @Override
        public void onVideoComplete() {
            //视频播放完毕
        }

        @Override
        public void onADClose() {
            //激励视频广告被关闭
            if (GdtRewardVideoAdapter.this.listener != null) {
                GdtRewardVideoAdapter.this.listener.onAdClosed();
            }
        }

        @Override
        public void onVideoCached() {
            //视频缓存成功
            GdtRewardVideoAdapter.this.ready = true;
            GdtRewardVideoAdapter.super.notifyLoadSuccess();
            if (GdtRewardVideoAdapter.this.callback != null) {
                GdtRewardVideoAdapter.this.callback.onLoadSuccess(config.getPlacementKey());
            }
        }

        @Override
        public void onError(AdError error) {
            //广告出错
            if (GdtRewardVideoAdapter.this.callback != null) {
                GdtRewardVideoAdapter.this.callback.onLoadFailed(config.getPlacementKey(), "GdtRewardVideoAdapter failed with code: " + error.getErrorMsg());
            }
        }
    };
}
