/*
 * Loads and shows a nend rewarded video, keeping one NendAdRewardedVideo per adapter across loads.
 * load either reports an already loaded video at once, or creates the video if needed, attaches
 * rewardedListener and starts a load. The listener forwards load results to the callback from the
 * latest load. It forwards show, close, click and reward events to the inherited listener. destroy
 * detaches and releases the video, so the next load builds a fresh one.
 */
package com.up.ads.adapter.gdt.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.up.ads.UPAdsSdk;
import com.up.ads.core.callback.AdapterCallback;
import com.up.ads.adapter.common.AdNetwork;
import com.up.ads.sdkcheck.SdkVersionChecker;

import net.nend.android.NendAdRewardItem;
import net.nend.android.NendAdRewardedListener;
import net.nend.android.NendAdRewardedVideo;
import net.nend.android.NendAdVideo;

public class NendRewardVideoAdapter extends BaseAdapter {
    private Activity activity;
    private NendAdRewardedVideo rewardedVideo;
    private AdapterCallback callback;

    /**
     * showAd needs the Activity stored here, so a non-Activity context yields null.
     */
    public static NendRewardVideoAdapter create(Context c) {
        if (!(c instanceof Activity)) {
            return null;
        }
        return new NendRewardVideoAdapter(c);
    }

    private NendRewardVideoAdapter(Context c){
        activity = (Activity)c;
    }

    @Override
    public String getType() {
        return AdNetwork.NEND.getName();
    }

    @Override
    public void load(AdapterCallback callback) {
        // A spot id of 0 counts as missing, as does an empty API key; the call then returns
        // without touching the callback.
        if (config == null || TextUtils.isEmpty(config.apiKey) || config.spotId==0){
            return;
        }
        this.callback = callback;
        String apiKey = config.apiKey;
        int spotId = config.spotId;
        // An already loaded video is reused: the listener is attached again and success is
        // reported at once, with no new request.
        if (isReady()) {
            notifyAlreadyLoaded();
            rewardedVideo.setAdListener(rewardedListener);
            if (this.callback != null){
                this.callback.onLoadSuccess(config.getPlacementKey());
            }
        } else {
            // The video is built only when none exists, so a changed spotId or apiKey in config
            // takes effect only after destroy has cleared it.
            if (rewardedVideo == null) {
                rewardedVideo = new NendAdRewardedVideo(UPAdsSdk.getContext(),spotId,apiKey);
            }
            rewardedVideo.setAdListener(rewardedListener);
            notifyLoadStart();
            rewardedVideo.loadAd();
        }
    }

    NendAdRewardedListener rewardedListener = new NendAdRewardedListener() {
        @Override
        public void onLoaded(NendAdVideo nendAdVideo) {
            NendRewardVideoAdapter.super.notifyLoadSuccess();
            if (callback!=null){
                callback.onLoadSuccess(config.getPlacementKey());
            }
        }

        @Override
        public void onFailedToLoad(NendAdVideo nendAdVideo, int i) {
            if (callback!=null){
                callback.onLoadFailed(config.getPlacementKey(),"NendRewardVideoAdapter failed with code: " + i);
            }
        }

        @Override
        public void onFailedToPlay(NendAdVideo nendAdVideo) {

        }

        @Override
        public void onShown(NendAdVideo nendAdVideo) {

        }

        @Override
        public void onClosed(NendAdVideo nendAdVideo) {
            if (listener != null){
                listener.onAdClosed();
            }
        }

        // Showing is reported when playback starts; onShown reports nothing.
        @Override
        public void onStarted(NendAdVideo nendAdVideo) {
            if (listener != null){
                listener.onAdShowed();
            }
        }

        @Override
        public void onStopped(NendAdVideo nendAdVideo) {

        }

        @Override
        public void onCompleted(NendAdVideo nendAdVideo) {

        }

        @Override
        public void onAdClicked(NendAdVideo nendAdVideo) {
            if (listener!=null){
                listener.onAdClicked();
            }
        }

        @Override
        public void onInformationClicked(NendAdVideo nendAdVideo) {

        }

        @Override
        public void onRewarded(NendAdVideo nendAdVideo, NendAdRewardItem nendAdRewardItem) {
            if (listener!=null){
                listener.onRewarded();
            }
        }
    };

    /**
     * Needs a created video, the SDK's own loaded state and the nend SDK present.
     */
    @Override
    public boolean isReady() { return rewardedVideo!=null && rewardedVideo.isLoaded() && SdkVersionChecker.isNendPresent(); }

    @Override
    public void show() {
        if (isReady()){
            notifyShowStart();
            rewardedVideo.showAd(activity);
        }
    }

    @Override
    public void destroy() {
        if (rewardedVideo!=null) {
            // The listener is detached and the field is nulled after release, so the next load
            // builds and wires up a new video.
            rewardedVideo.setAdListener(null);
            rewardedVideo.releaseAd();
            rewardedVideo = null;
        }
    }
    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }
}
