package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import org.json.JSONObject;

/**
 * Stand-in for the Baidu Mobads SDK's AdView: loads by itself once made, reporting onAdReady (or
 * onAdFailed("no fill") under StandIn.noFill) in a main-thread post; a click reports onAdClick.
 * destroy() silences it.
 */
public class AdView extends RelativeLayout {
    private static String appSid;
    private AdViewListener listener;

    public AdView(Context context, String placeId) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(new JSONObject());
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (stubs.StandIn.noFill) {
                listener.onAdFailed("no fill");
            } else {
                listener.onAdReady(this);
            }
        });
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
