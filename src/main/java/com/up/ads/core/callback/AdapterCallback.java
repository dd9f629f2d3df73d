package com.up.ads.core.callback;

/**
 * Result of one full-screen load, keyed by the placement key the adapter builds.
 */
public interface AdapterCallback {
    /**
     * The adapter builds key. BaseProxy forwards it on success but sends msg on failure.
     */
    void onLoadSuccess(String key);

    void onLoadFailed(String key, String msg);
}
