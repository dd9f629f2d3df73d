package com.up.ads.adapter;

/**
 * Events of a full-screen ad while it shows, set with BaseAdapter.setBaseListener.
 */
public interface NetworkListener {
    /**
     * Each event goes to the listener that was set last.
     */
    void onAdShowed();

    void onAdClicked();

    void onAdClosed();

    void onRewarded();
}
