package com.baidu.mobad.video;

import android.content.Context;

/** Stand-in for the Baidu Mobads SDK's XAdManager: the shared app sid and SDK version. */
public final class XAdManager {
    private static XAdManager instance;
    private String appSid;

    private XAdManager() {
    }

    public static synchronized XAdManager getInstance(Context context) {
        if (instance == null) instance = new XAdManager();
        return instance;
    }

    public void setAppSid(String sid) {
        appSid = sid;
    }

    public String getVersion() {
        return "5.8.6";
    }
}
