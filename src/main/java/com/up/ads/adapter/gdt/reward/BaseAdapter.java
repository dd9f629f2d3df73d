/*
 * Gives each full-screen network adapter the shared fields and the load and show lifecycle. A
 * caller sets the config and the listener; load then reports through the AdapterCallback, and show
 * events go to the NetworkListener.
 */
package com.up.ads.adapter.gdt.reward;

import android.util.Log;

import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.NetworkListener;
import com.up.ads.adapter.common.AffiliateInfo;
import com.up.ads.core.callback.AdapterCallback;

/**
 * Base of the full-screen adapters: the placement settings, the listener for show events and
 * the load and show steps every network records.
 */
public abstract class BaseAdapter {
    protected AffiliateInfo config;
    protected NetworkListener listener;

    public void setConfig(AffiliateInfo config) {
        this.config = config;
    }

    public void setBaseListener(NetworkListener listener) {
        this.listener = listener;
    }

    public Object getAd() {
        return null;
    }

    /**
     * With getAd left at its null default this is always false; an adapter overrides getAd to make
     * it meaningful.
     */
    public boolean hasAd() {
        return getAd() != null;
    }

    public abstract String getType();

    public abstract void load(AdapterCallback callback);

    public abstract boolean isReady();

    public abstract void show();

    public abstract void destroy();

    public abstract void recycleForPreload();

    public abstract void restoreForPreload();

    protected void notifyLoadStart() {
        record("load start");
    }

    protected void notifyLoadSuccess() {
        record("load success");
    }

    protected void notifyAlreadyLoaded() {
        record("already loaded");
    }

    protected void notifyShowStart() {
        record("show start");
    }

    private void record(String event) {
        // Each event is logged at info level as the adapter's type followed by the event, so a
        // type of "gdt" logs "gdt load start".
        Log.i(UPAdsSdk.TAG, getType() + " " + event);
    }
}
