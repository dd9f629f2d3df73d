package com.my.target.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the myTarget SDK's MyTargetView: load answers at once with onLoad, or
 * onNoAd("no ad") under StandIn.noFill; a click reports onClick.
 */
public class MyTargetView extends FrameLayout {
    private MyTargetViewListener listener;

    public MyTargetView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) listener.onClick(this);
        });
    }

    public void init(int slotId, int adSize) {
    }

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }

    /**
     * Calls back before returning and requests nothing, whereas the myTarget SDK loads over the
     * network and calls back later.
     */
    public void load() {
        if (listener == null) return;
        if (stubs.StandIn.noFill) {
            listener.onNoAd("no ad", this);
        } else {
            listener.onLoad(this);
        }
    }

    public void start() {
    }

    public void destroy() {
        listener = null;
    }

    public interface MyTargetViewListener {
        void onLoad(MyTargetView view);

        void onNoAd(String reason, MyTargetView view);

        void onClick(MyTargetView view);
    }
}
