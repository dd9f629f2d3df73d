package com.up.ads.adapter.factory;

/**
 * Result of one banner load, handed to BannerAdapter.load2 by the caller.
 */
public interface BannerCallback {
    void onLoaded();

    /**
     * msg is the adapter's own text, such as a no-fill message with its code.
     */
    void onFailed(String msg);
}
