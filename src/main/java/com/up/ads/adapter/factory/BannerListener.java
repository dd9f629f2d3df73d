package com.up.ads.adapter.factory;

/**
 * Banner events after loading, set with BannerAdapter.setBannerListener.
 */
public interface BannerListener {
    /**
     * Fires when the user taps the loaded banner view.
     */
    void onClicked();
}
