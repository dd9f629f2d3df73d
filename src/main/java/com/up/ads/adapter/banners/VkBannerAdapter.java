/*
 * Loads a myTarget banner, passing privacy consent and a numeric slot id to a MyTargetView that is
 * rebuilt for RECTANGLE or BANNER on each load. A single listener, created with the adapter,
 * serves every view. It starts the view on load and reports through the stored callback and
 * bannerListener.
 */
package com.up.ads.adapter.banners;

import android.text.TextUtils;
import android.view.View;

import com.my.target.ads.MyTargetView;
import com.my.target.common.MyTargetPrivacy;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.common.AdType;
import com.up.ads.adapter.common.AdNetwork;
import com.up.ads.adapter.factory.BannerCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;

public class VkBannerAdapter extends BannerAdapter {

    private MyTargetView myTargetView;
    /**
     * The most recent load's callback, which the shared listener reads when an event arrives.
     */
    private BannerCallback callback;

    @Override
    public String getNetworkName() {
        return AdNetwork.VK.getKey();
    }

    @Override
    public void load2(BannerCallback callback) {
        // Only the literal "0" is rejected here; other non-numeric ids get through to the parse
        // below.
        if (affInfo == null || TextUtils.isEmpty(affInfo.slotId) || affInfo.slotId.equals("0")) return;
        this.callback = callback;
        int slotId = 0;
        // A slot id that fails to parse, such as "abc", leaves slotId at 0, and that 0 is passed
        // on to init.
        try {
            slotId = Integer.parseInt(affInfo.slotId);
        }catch (Throwable e) {

        }
        // Consent is updated on every load, before any view is created.
        MyTargetPrivacy.setUserConsent(AccessPrivacyInfoManager.isPrivacyInfoAccepted(UPAdsSdk.getContext()));
        // init's second argument is 1 for RECTANGLE and 0 for BANNER; an earlier view is destroyed
        // before a new one replaces it. For other types no view is created, and without an earlier
        // view nothing loads.
        if (bannerType == AdType.RECTANGLE) {
            destroy2();
            myTargetView = new MyTargetView(UPAdsSdk.getContext());
            myTargetView.init(slotId, 1);
        } else if (bannerType == AdType.BANNER) {
            destroy2();
            myTargetView = new MyTargetView(UPAdsSdk.getContext());
            myTargetView.init(slotId, 0);
        }
        // Reached as null only when no earlier view exists and the type is neither RECTANGLE nor
        // BANNER, so no callback fires.
        if (myTargetView == null) return;
        myTargetView.setListener(listener);

        startLoading();
        myTargetView.load();
    }

    /**
     * A field initializer, so the same listener instance is attached to every view this adapter
     * builds.
     */
    MyTargetView.MyTargetViewListener listener = new MyTargetView.MyTargetViewListener() {
        @Override
        public void onLoad(MyTargetView myTargetView) {
            // The loaded view is started before loadedTime and the callback are updated.
            myTargetView.start();
            loadedTime = System.currentTimeMillis();
            loading = false;
            if (callback != null) callback.onLoaded();
        }

        @Override
        public void onNoAd(String reason, MyTargetView myTargetView) {
            loading = false;
            if (callback != null) callback.onFailed("VkBannerAdapter failed with message: " + reason);
        }

        @Override
        public void onClick(MyTargetView myTargetView) {
            if (bannerListener != null) bannerListener.onClicked();
        }
    };

    @Override
    public View getView() {
        return myTargetView;
    }

    @Override
    public void destroy2() {
        loading = false;
        // After this, getView returns null until the next load2 builds a view.
        if(myTargetView != null) {
            myTargetView.destroy();
            myTargetView = null;
        }
    }
}
