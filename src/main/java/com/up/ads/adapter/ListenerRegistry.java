/*
 * A static holder with one NetworkListener slot for each of four networks, each read and written
 * through its own getter and setter. A getter returns null until its setter has run, and each set
 * replaces whatever that slot held before.
 */
package com.up.ads.adapter;

public class ListenerRegistry {

    private static NetworkListener unityListener;
    private static NetworkListener sigmobListener;
    private static NetworkListener chartboostListener;

    private static NetworkListener ironSourceListener;

    public static NetworkListener getUnityListener()
    {
        return unityListener;
    }

    public static void setUnityListener(NetworkListener unityListener) {
        ListenerRegistry.unityListener = unityListener;
    }

    public static NetworkListener getIronSourceListener()
    {
        return ironSourceListener;
    }

    public static void setIronSourceListener(NetworkListener ironSourceListener) {
        ListenerRegistry.ironSourceListener = ironSourceListener;
    }

    public static NetworkListener getChartboostListener()
    {
        return chartboostListener;
    }

    public static void setChartboostListener(NetworkListener chartboostListener) {
        ListenerRegistry.chartboostListener = chartboostListener;
    }

    public static NetworkListener getSigmobListener() {
        return sigmobListener;
    }

    public static void setSigmobListener(NetworkListener sigmobListener) {
        ListenerRegistry.sigmobListener = sigmobListener;
    }
}
