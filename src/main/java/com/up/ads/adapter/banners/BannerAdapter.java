/*
 * Base state shared by every banner adapter: a loading flag with its start time, the time of the
 * last successful load, the affiliate info, the click listener and the banner type, which defaults
 * to BANNER. Subclasses implement load2, getView and destroy2. They call startLoading just before
 * requesting an ad and set loadedTime when the ad arrives.
 */
package com.up.ads.adapter.banners;

import android.view.View;

import com.up.ads.adapter.common.AdType;
import com.up.ads.adapter.common.AffiliateInfo;
import com.up.ads.adapter.factory.BannerCallback;
import com.up.ads.adapter.factory.BannerListener;

public abstract class BannerAdapter {
    protected boolean loading;
    protected long loadedTime;
    protected long loadStartTime;
    protected BannerListener bannerListener;
    protected AffiliateInfo affInfo;
    protected AdType bannerType = AdType.BANNER;

    public void startLoading() {
        this.loadStartTime = System.currentTimeMillis();
        this.loading = true;
    }

    public boolean isLoading() {
        // Loading expires after 60 s; started at 1000 and checked at 61001, the gap of 60001
        // exceeds 60000, so loading is cleared and false is returned. At exactly 60000 it stays
        // true.
        if (System.currentTimeMillis()-loadStartTime > 60000) {
            loading = false;
        }
        return loading;
    }

    public void stopLoading() {
        loading = false;
    }

    public void setBannerType(AdType bannerType) {
        this.bannerType = bannerType;
    }

    public void setAffInfo(AffiliateInfo affInfo) {
        this.affInfo = affInfo;
    }

    public AffiliateInfo getAffInfo() { return affInfo; }

    public void setBannerListener(BannerListener bannerListener) { this.bannerListener = bannerListener; }

    public abstract String getNetworkName();

    public abstract void load2(final BannerCallback callback);
    public abstract View getView();
    public abstract void destroy2();

    /**
     * True once any load has succeeded, because loadedTime is only ever set to a current time.
     */
    public boolean isLoaded() { return loadedTime != 0; }
}
