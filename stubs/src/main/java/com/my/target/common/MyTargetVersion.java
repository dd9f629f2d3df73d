package com.my.target.common;

/** Stand-in for the myTarget SDK's MyTargetVersion: the SDK version, in field e. */
public final class MyTargetVersion {
    public static final String e = "5.4.6";

    private MyTargetVersion() {
    }
}
