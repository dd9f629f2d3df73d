package com.qq.e.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import stubs.StandIn;

/**
 * Stand-in for the GDT SDK's BannerView: a FrameLayout whose loadAD() reports a received ad (or no
 * ad under StandIn.noFill) and whose clicks are reported as ad clicks, until destroy().
 */
public class BannerView extends FrameLayout {
    private AbstractBannerADListener listener;
    private int refreshSeconds;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADClicked();
                }
            }
        });
    }

    /**
     * Stored only; GDT's banner auto-reloads at this interval, this stub never does.
     */
    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener == null) {
            return;
        }
        if (StandIn.noFill) {
            listener.onNoAD(new AdError(5004, "no ad fill"));
        } else {
            listener.onADReceiv();
        }
    }

    public void destroy() {
        listener = null;
    }
}
