package com.qq.e.comm.managers.status;

/** Stand-in for the GDT SDK's SDKStatus: reports the SDK version. */
public final class SDKStatus {
    private SDKStatus() {
    }

    public static String getSDKVersion() {
        return "4.211.1081";
    }
}
