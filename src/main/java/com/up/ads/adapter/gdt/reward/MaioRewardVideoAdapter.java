/*
 * Loads and shows maio rewarded videos for one zone, linking maio's process-wide SDK to
 * per-adapter notifications. The first load in the process initialises maio with a listener that
 * captures that adapter, its config and its callback. Maio then reports readiness through
 * onChangedCanShow. Open, finish, close and click events are passed on only when their zone
 * matches that adapter's zoneId. Later loads do not register again; they answer at once from
 * canShow.
 */
package com.up.ads.adapter.gdt.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import jp.maio.sdk.android.FailNotificationReason;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsListener;
import com.up.ads.core.callback.AdapterCallback;
import com.up.ads.adapter.common.AdNetwork;
import com.up.ads.sdkcheck.SdkVersionChecker;

public class MaioRewardVideoAdapter extends BaseAdapter {
    private Activity activity;
    private String zoneId;
    /**
     * Static, so only the first adapter in the process ever initialises maio and receives
     * callbacks; later loads ask maio whether their zone can show.
     */
    public static boolean initialized = false;
    /**
     * MaioAds.init takes the Activity kept here, so any other kind of context yields null.
     */
    public static MaioRewardVideoAdapter create(Context c) {
        if (!(c instanceof Activity)) {
            return null;
        }
        return new MaioRewardVideoAdapter(c);
    }

    private MaioRewardVideoAdapter(Context c){
        activity = (Activity) c;
    }

    @Override
    public String getType() { return AdNetwork.MAIO.getName(); }

    @Override
    public void load(AdapterCallback callback) {
        // A zone id of "0" counts as missing. Once initialised, every later load, even for a new
        // adapter, answers at once from whether its zone can show.
        if (config == null || TextUtils.isEmpty(config.zoneId) || config.zoneId.equals("0")) { return; }
        zoneId = config.zoneId;
        if (!initialized) {
            // The flag is set before init, so a second load that arrives before maio reports
            // readiness takes the else branches instead of initialising again.
            initialized = true;
            notifyLoadStart();
            MaioAds.init(activity, config.mediaId, new MaioAdsListener() {
                @Override
                public void onInitialized() {

                }
                @Override
                public void onChangedCanShow(String zoneId, boolean newValue) {
                    // Only a change to true counts as a load, and a change to false reports
                    // nothing. The key uses the zone from the event, so slotPrefix "rv" and zone
                    // "z1" give "rv_z1".
                    if (newValue){
                        MaioRewardVideoAdapter.super.notifyLoadSuccess();
                        if (callback!=null){
                            callback.onLoadSuccess(config.slotPrefix+"_"+zoneId);
                        }
                    }
                }

                @Override
                public void onOpenAd(String zoneId) {
                    if (!TextUtils.isEmpty(MaioRewardVideoAdapter.this.zoneId) && MaioRewardVideoAdapter.this.zoneId.equals(zoneId) && listener!=null) {
                        listener.onAdShowed();
                    }
                }

                @Override
                public void onStartedAd(String zoneId) {

                }

                @Override
                public void onFinishedAd(int playtime, boolean skipped, int duration, String zoneId) {
                    // A reward follows every finished ad for this zone, skipped or not, because
                    // playtime and skipped are not checked.
                    if (!TextUtils.isEmpty(MaioRewardVideoAdapter.this.zoneId) && MaioRewardVideoAdapter.this.zoneId.equals(zoneId)) {
                        if (listener != null) {
                            listener.onRewarded();
                        }
                    }
                }

                @Override
                public void onClosedAd(String zoneId) {
                    if (!TextUtils.isEmpty(MaioRewardVideoAdapter.this.zoneId) && MaioRewardVideoAdapter.this.zoneId.equals(zoneId) && listener!=null) {
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onClickedAd(String zoneId) {
                    if (!TextUtils.isEmpty(MaioRewardVideoAdapter.this.zoneId) && MaioRewardVideoAdapter.this.zoneId.equals(zoneId) && listener!=null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onFailed(FailNotificationReason failNotificationReason, String zoneId) {
                    // Failures for any zone go to the first adapter's callback, without the zone
                    // filter that the show events use.
                    if (callback!=null){
                        callback.onLoadFailed(config.slotPrefix+"_"+zoneId,"MaioRewardVideoAdapter failed with message: "+failNotificationReason);
                    }
                }
            });
        } else if (isReady()) {
            notifyAlreadyLoaded();
            if (callback != null) callback.onLoadSuccess(config.slotPrefix + "_" + zoneId);
        } else if (callback != null) {
            // A zone that cannot show yet fails at once. Maio's listener reports only to the first
            // adapter's callback, so this callback hears nothing more.
            callback.onLoadFailed(config.slotPrefix + "_" + zoneId, "MaioRewardVideoAdapter failed with message: zone cannot show");
        }
    }

    @Override
    public boolean isReady() {
        // Any throwable from canShow or the presence check leaves the result false.
        boolean result = false;
        try {
            result = MaioAds.canShow(zoneId) && SdkVersionChecker.isMaioPresent();
        } catch (Throwable throwable) {

        }
        return result;
    }

    @Override
    public void show() {
        if (isReady()) {
            notifyShowStart();
            MaioAds.show(zoneId);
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
}
