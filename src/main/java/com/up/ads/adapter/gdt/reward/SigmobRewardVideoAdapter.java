/*
 * Loads and shows Sigmob rewarded videos through the SDK's shared WindRewardedVideoAd. load starts
 * the SDK with the app id and key while it is not yet initialised, points the shared ad object at
 * this adapter's listener, and requests the configured placement. Load results go to this
 * adapter's callback. Show, click and close events go to the listener kept in ListenerRegistry,
 * which setBaseListener fills. Readiness and show are both asked of the shared object for
 * config.placementId.
 */
package com.up.ads.adapter.gdt.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.up.ads.adapter.ListenerRegistry;
import com.up.ads.adapter.NetworkListener;
import com.up.ads.core.callback.AdapterCallback;
import com.up.ads.constants.AdNetworkIds;

public class SigmobRewardVideoAdapter extends BaseAdapter {
    private Activity activity;
    private AdapterCallback callback;
    public static SigmobRewardVideoAdapter create(Context c) {
        if (!(c instanceof Activity)) {
            return null;
        }
        return new SigmobRewardVideoAdapter(c);
    }

    private SigmobRewardVideoAdapter(Context c){
        activity = (Activity) c;
    }

    @Override
    public String getType() {
        return AdNetworkIds.SIGMOB;
    }

    @Override
    public void load(AdapterCallback callback) {
        // App id, app key and placement id are all required; if any is empty the call returns
        // without reporting to the callback.
        if (config == null || TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.appKey)) {
            return;
        }
        if (TextUtils.isEmpty(config.placementId)) {
            return;
        }
        this.callback = callback;
        // Start is skipped once WindAds.isInited is true, so later loads do not pass their own app
        // id and key to the SDK.
        if (!WindAds.isInited) {
            WindAds ads = WindAds.sharedAds();
            ads.startWithOptions(activity, new WindAdOptions(config.appId, config.appKey));
        }
        // Each load attaches this adapter's listener to the shared ad object again before
        // requesting.
        rewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        rewardedVideoAd.setWindRewardedVideoAdListener(rewardedVideoListener);
        WindAdRequest request = new WindAdRequest(config.placementId, null, null);

        notifyLoadStart();
        rewardedVideoAd.loadAd(request);
    }

    WindRewardedVideoAd rewardedVideoAd;
    WindRewardedVideoAdListener rewardedVideoListener = new WindRewardedVideoAdListener() {
        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            //Rewarded video ad successfully loaded
            notifyLoadSuccess();
            if (callback!=null){
                // The success key joins slotPrefix and the placement from the event, so "rv" and
                // "p1" give "rv_p1".
                callback.onLoadSuccess(config.slotPrefix+"_"+placementId);
            }
        }

        @Override
        public void onVideoAdPlayStart(String placementId) {
            //Called when the video is first played successfully
            if (ListenerRegistry.getSigmobListener() != null){
                // The registry is read at the time of each event, so a listener set after load
                // still receives it.
                ListenerRegistry.getSigmobListener().onAdShowed();
            }
        }

        @Override
        public void onVideoAdPlayError(WindAdError error, String placementId) {
            //Video playback failure
        }

        @Override
        public void onVideoAdClicked(String placementId) {
            //Rewarded video ad click callback
            if (ListenerRegistry.getSigmobListener() != null){
                ListenerRegistry.getSigmobListener().onAdClicked();
            }
        }

        @Override
        public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
            //Rewarded video ad closed
            if (ListenerRegistry.getSigmobListener() != null){
                ListenerRegistry.getSigmobListener().onAdClosed();
            }
        }

        @Override
        public void onVideoAdLoadError(WindAdError error, String placementId) {
            if (callback!=null){
                // The failure key is built the same way as the success key, from the placement in
                // the event.
                callback.onLoadFailed(config.slotPrefix+"_"+placementId,"SigmobRewardVideoAdapter failed with code: "+error.toString());
            }
        }
    };

    @Override
    public boolean isReady() {
        // Before any load the field is null and this returns false; afterwards the shared SDK
        // object is asked for this placement.
        return rewardedVideoAd!=null && rewardedVideoAd.isReady(config.placementId);
    }

    @Override
    public void show() {
        if (isReady()){
            WindAdRequest request = new WindAdRequest(config.placementId, null, null);
            rewardedVideoAd.show(activity, request);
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

    @Override
    public void setBaseListener(NetworkListener baseAdListener) {
        // The listener goes into the static registry, not onto this adapter; the show, click and
        // close callbacks above read it from there.
        ListenerRegistry.setSigmobListener(baseAdListener);
    }
}
