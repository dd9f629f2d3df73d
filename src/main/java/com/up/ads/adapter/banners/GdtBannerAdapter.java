/*
 * Loads a GDT banner through a BannerView that is always of size BANNER, whatever bannerType
 * holds. It keeps the latest callback in a field for the listener to read, and it marks loading
 * before each loadAD call.
 */
package com.up.ads.adapter.banners;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.up.ads.adapter.factory.BannerCallback;
import com.up.ads.constants.AdNetworkIds;

/**
 * Needs an Activity for BannerView. The view and its listener are made once, and the listener
 * answers the callback of the latest load.
 */
public class GdtBannerAdapter extends BannerAdapter 
{
    private Activity activity;
    private BannerView bannerView;
    private BannerCallback callback;

    /**
     * A non-Activity context yields null rather than an adapter.
     */
    public static GdtBannerAdapter create(Context context) {
    	if (!(context instanceof Activity)) return null;
    	return new GdtBannerAdapter(context);
    }
    
    public GdtBannerAdapter(Context context) {
		this.activity = (Activity) context;
	}
    
	@Override
	public String getNetworkName() {
		return AdNetworkIds.GDT;
	}

	@Override
	public void load2(final BannerCallback callback) {
		// Needs both appId and posId; without them load2 returns with no startLoading and no
		// callback.
		if (affInfo == null || TextUtils.isEmpty(affInfo.appId) || TextUtils.isEmpty(affInfo.posId)) return;
		// The callback is stored before the view exists, so the listener created once below always
		// reaches the newest one.
		this.callback = callback;
		if(bannerView == null){
			// The app and position ids are fixed when the view is built; later loads reuse them
			// until destroy2.
			bannerView = new BannerView(activity, ADSize.BANNER, affInfo.appId, affInfo.posId);
			bannerView.setRefresh(30);
			bannerView.setADListener(new AbstractBannerADListener() {

				@Override
				public void onNoAD(AdError error) {
					loading = false;
					if (GdtBannerAdapter.this.callback != null) GdtBannerAdapter.this.callback.onFailed("GdtBannerAdapter failed with message: "+error.getErrorMsg());
				}
				
				@Override
				public void onADReceiv() {
					loadedTime = System.currentTimeMillis();
					loading = false;
					if (GdtBannerAdapter.this.callback != null) GdtBannerAdapter.this.callback.onLoaded();
				}
				
				@Override
				public void onADClicked() {
					if (bannerListener != null) bannerListener.onClicked();
				}
			});
		}
		// Loads after the first only call loadAD again on the existing view.
		startLoading();
		bannerView.loadAD();
	}

	@Override
	public View getView() {
		// This is null until the first load2 with valid ids, and again after destroy2.
		return bannerView;
	}

	@Override
	public void destroy2() {
		loading = false;
		if (bannerView != null) {
			bannerView.destroy();
			bannerView = null;
		}
	}
}
