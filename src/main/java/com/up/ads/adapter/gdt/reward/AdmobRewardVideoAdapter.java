/*
 * Loads and shows an AdMob rewarded video through one process-wide adapter, turning SDK events
 * into this adapter's load and show notifications. load builds the request, marks the adapter as
 * loading and posts the SDK work to the main thread. The rewardedListener callbacks then clear
 * loading, set or clear loaded, and report to the stored callback or the inherited listener. The
 * two flags are shared by the posted work, the SDK callbacks and isReady, so isReady can answer
 * off the main thread without asking the SDK.
 */
package com.up.ads.adapter.gdt.reward;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.up.ads.UPAdsSdk;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.core.callback.AdapterCallback;
import com.up.ads.adapter.common.AdNetwork;
import com.up.ads.sdkcheck.SdkVersionChecker;
import com.up.ads.util.thread.MainThreadRunner;

public class AdmobRewardVideoAdapter extends BaseAdapter {
    /**
     * Holds the single adapter, which keeps the Context from the first getInstance call; contexts
     * passed to later calls are ignored.
     */
    private static AdmobRewardVideoAdapter instance;
    private Context context;
    private AdapterCallback callback;
    private boolean loaded = false;
    private boolean loading = false;
    private RewardedVideoAd rewardedVideoAd;

    private AdmobRewardVideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * The null check is repeated under the class lock, so two threads making the first call at the
     * same time still build only one adapter.
     */
    public static AdmobRewardVideoAdapter getInstance(Context context) {
        if (instance == null) {
            synchronized (AdmobRewardVideoAdapter.class) {
                if (instance == null) {
                    instance = new AdmobRewardVideoAdapter(context);
                }
            }
        }
        return instance;
    }

    @Override
    public Object getAd() {
        return rewardedVideoAd;
    }

    @Override
    public boolean hasAd() {
        return getAd() != null;
    }

    @Override
    public String getType() { return AdNetwork.ADMOB.getName(); }

    /**
     * Created with the adapter and attached to the SDK object on every load, so one listener
     * serves every request. Load events go to the callback from the latest load, and show events
     * go to the inherited listener.
     */
    RewardedVideoAdListener rewardedListener = new RewardedVideoAdListener() {

        @Override
        public void onRewardedVideoAdLoaded() {
            AdmobRewardVideoAdapter.super.notifyLoadSuccess();
            loaded = true;
            loading = false;
            if (callback!=null){
                callback.onLoadSuccess(config.getPlacementKey());
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            // Clearing loaded as soon as the ad opens stops the off-main-thread branch of isReady
            // from reporting a spent ad as ready.
            loaded = false;
            if (listener!=null){
                listener.onAdShowed();
            }
        }

        @Override
        public void onRewardedVideoStarted() { }

        @Override
        public void onRewardedVideoAdClosed() {
            loaded = false;
            if (listener!=null){
                listener.onAdClosed();
            }
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            if (listener!=null){
                listener.onRewarded();
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            if (listener!=null){
                listener.onAdClicked();
            }
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            loading = false;
            loaded = false;
            if (callback!=null){
                callback.onLoadFailed(config.getPlacementKey(),"AdmobRewardVideoAdapter failed with code: "+errorCode);
            }
        }

        @Override
        public void onRewardedVideoCompleted() { }
    };
    @Override
    public void load(AdapterCallback callback) {
        // Without a config or unit id the call returns silently, and the callback is never
        // invoked.
        if (config == null || TextUtils.isEmpty(config.unitId)) {
            return;
        }
        this.callback = callback;
        // While a request is in flight, a repeat call only swaps in the new callback, which then
        // receives the pending result.
        if (!loading) {
            Class<? extends MediationAdapter> adapterCls = AdMobAdapter.class;
            Bundle extras = new Bundle();
            extras.putBoolean("_noRefresh", true);
            if (!AccessPrivacyInfoManager.isPrivacyInfoAccepted(context)) {
                // npa=1 asks AdMob for non-personalised ads while the privacy terms are not
                // accepted.
                extras.putString("npa", "1");
            }
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(adapterCls, extras);
            final AdRequest adRequest = builder.build();
            loaded = false;
            loading = true;
            // loading is set before posting, so a second load made before the runnable runs is
            // ignored.
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (rewardedVideoAd == null) {
                            // The SDK object is fetched once with the SDK-wide context and is
                            // reused by later loads.
                            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(UPAdsSdk.getContext());
                        }
                        rewardedVideoAd.setRewardedVideoAdListener(rewardedListener);
                        AdmobRewardVideoAdapter.super.notifyLoadStart();
                        rewardedVideoAd.loadAd(config.unitId, adRequest);
                    } catch (Throwable throwable) {
                        loading = false;
                        if (AdmobRewardVideoAdapter.this.callback!=null){
                            AdmobRewardVideoAdapter.this.callback.onLoadFailed(config.getPlacementKey(),"AdmobRewardVideoAdapter failed with throwable: " + throwable.getMessage());
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean isReady() {
        // On the main thread the SDK's own isLoaded answers. Elsewhere the loaded flag kept by the
        // listener stands in for it. Both branches also need the AdMob SDK to be present.
        if (MainThreadRunner.isMainThread()) {
            return rewardedVideoAd != null && rewardedVideoAd.isLoaded() && SdkVersionChecker.isAdMobPresent();
        } else {
            return rewardedVideoAd != null && loaded && SdkVersionChecker.isAdMobPresent();
        }
    }

    @Override
    public void show() {
        if (isReady()) {
            notifyShowStart();
            rewardedVideoAd.show();
        }
    }

    @Override
    public void destroy() {
        try {
            // Throws NullPointerException if no load has created the SDK object; the catch
            // swallows that and any SDK error alike.
            rewardedVideoAd.destroy(context);
        } catch (Throwable tr) {

        }
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }
}
