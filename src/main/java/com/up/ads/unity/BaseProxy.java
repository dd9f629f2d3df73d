/*
 * Serves the engine-facing bridge through static state. bindSDKWithPolyProxyCallback stores the
 * activity and the callback and starts UPAdsSdk, and every later event reaches the engine through
 * sendMessage, which drops events while no callback is bound. Interstitials follow one path:
 * loadInterstitial makes an adapter, keeps it in a map under the game's placement id and starts
 * its load, and isInterstitialReady and showInterstitial look it up by that id. One
 * PlacementEvents object per load serves as both the load callback and the show listener.
 */
package com.up.ads.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.NetworkListener;
import com.up.ads.adapter.common.AdType;
import com.up.ads.adapter.common.AffiliateInfo;
import com.up.ads.adapter.factory.AdapterFactory;
import com.up.ads.adapter.gdt.reward.BaseAdapter;
import com.up.ads.core.callback.AdapterCallback;
import com.up.ads.sdkcheck.SdkDebugActivity;
import com.up.ads.util.thread.MainThreadRunner;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared state and calls of the game-engine bridges: the game's activity, the engine callback,
 * focus, reporting, the debug screens and the interstitial placements the game loads.
 */
public class BaseProxy {
    private static final String KEY_ABT_CONFIG = "abt_config";
    /**
     * Keyed by the game's placement id; as a ConcurrentHashMap, it needs no extra locking for puts
     * and gets from different threads. Loading the same id again replaces the earlier entry.
     */
    private static final Map<String, BaseAdapter> interstitials = new ConcurrentHashMap<>();

    private static Activity activity;
    private static PolyProxyCallback proxyCallback;
    private static int gameEngineType;
    /**
     * Written by both focus setters; hasApplicationFocus returns whichever value was set last.
     */
    private static boolean applicationFocus;

    protected static void unityLogi(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        BaseProxy.activity = activity;
    }

    /**
     * The activity the framework has resumed, read from ActivityThread's records; null when none
     * is found.
     */
    protected static Activity getCurrentActivity() {
        // Reads hidden fields of the framework's ActivityThread by reflection and returns the
        // first record that is not paused, in the map's iteration order. Any failure, such as a
        // renamed field, is caught as a Throwable and logged, and the method then returns null, as
        // it does when no record is unpaused.
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            for (Object record : ((Map<?, ?>) activitiesField.get(thread)).values()) {
                Field pausedField = record.getClass().getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    Field activityField = record.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
        } catch (Throwable e) {
            unityLogi(UPAdsSdk.TAG, "no resumed activity found: " + e);
        }
        return null;
    }

    protected static void bindSDKWithPolyProxyCallback(Activity activity, int appInstanceID, PolyProxyCallback callback) {
        setActivity(activity);
        proxyCallback = callback;
        // UPAdsSdk.init receives the activity, so it keeps both the application context and this
        // activity for the privacy dialog.
        UPAdsSdk.init(activity);
    }

    protected static void setGameEngineType(int type) {
        gameEngineType = type;
    }

    protected static void setApplicationDefaultFoucus(boolean focus) {
        applicationFocus = focus;
    }

    protected static void onApplicationFocus(boolean focus) {
        applicationFocus = focus;
    }

    public static boolean hasApplicationFocus() {
        return applicationFocus;
    }

    /**
     * Saves the game's A/B test profile as one JSON object in the SDK's preferences.
     */
    protected static void initAbtConfigJson(String gameAccountId, boolean completeTask, int isPaid, String promotionChannelName,
                                            String gender, int age, String tags) {
        try {
            JSONObject config = new JSONObject()
                    .put("gameAccountId", gameAccountId)
                    .put("completeTask", completeTask)
                    .put("isPaid", isPaid)
                    .put("promotionChannelName", promotionChannelName)
                    .put("gender", gender)
                    .put("age", age)
                    .put("tags", tags);
            // Stored as the object's JSON text under one key, so a later call overwrites the whole
            // profile. For example, age 30 and isPaid 1 are stored as JSON numbers and
            // completeTask as a JSON boolean.
            UPAdsSdk.getPreferences(UPAdsSdk.getContext()).edit().putString(KEY_ABT_CONFIG, config.toString()).apply();
        } catch (JSONException e) {
            unityLogi(UPAdsSdk.TAG, "initAbtConfigJson failed: " + e.getMessage());
        }
    }

    protected static boolean isReportOnlineEnable() {
        // True only when the tag's log level has been lowered to DEBUG or below, for example
        // through a system property; by default Android logs from INFO up, so this returns false.
        return Log.isLoggable(UPAdsSdk.TAG, Log.DEBUG);
    }

    protected static void reportIvokePluginMethodSend(String msg) {
        Log.d(UPAdsSdk.TAG, msg);
    }

    protected static void showVideoDebugActivity() {
        showDebugActivity(AdType.REWARDVIDEO);
    }

    protected static void showInterstitialDebugActivity() {
        showDebugActivity(AdType.INTERSTITIAL);
    }

    private static void showDebugActivity(AdType adType) {
        Context context = UPAdsSdk.getContext();
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, which has no task of its own.
        Intent intent = new Intent(context, SdkDebugActivity.class)
                .putExtra(SdkDebugActivity.EXTRA_AD_TYPE, adType.name())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Loads the game's interstitial placement cpPlaceId with the given network settings. Its
     * load results and ad events reach the engine callback with cpPlaceId as the ad id.
     */
    public static void loadInterstitial(String cpPlaceId, AffiliateInfo info) {
        Activity act = getActivity();
        // Prefers the game's activity and falls back to the application context; the factory's
        // null result for an unhandled network is handled just below.
        BaseAdapter adapter = AdapterFactory.createRewardAdapter(act != null ? act : UPAdsSdk.getContext(), info.networkName);
        if (adapter == null) {
            // The failure reaches the engine under the same event name as a load failure, so the
            // game handles both alike; nothing is stored in the map.
            sendMessage("onLoadFailed", "no adapter for " + info.networkName, cpPlaceId);
            return;
        }
        // Stored before the load starts, so isInterstitialReady and showInterstitial can find the
        // placement while it loads; until it is loaded, they depend on the adapter's own isReady.
        interstitials.put(cpPlaceId, adapter);
        PlacementEvents events = new PlacementEvents(cpPlaceId, info);
        // Config and listener are set before load, so the adapter has its settings when the load
        // begins and its show events have a receiver.
        adapter.setConfig(info);
        adapter.setBaseListener(events);
        adapter.load(events);
    }

    protected static boolean isInterstitialReady(String cpPlaceId) {
        BaseAdapter adapter = interstitials.get(cpPlaceId);
        return adapter != null && adapter.isReady();
    }

    protected static void showInterstitial(String cpPlaceId) {
        final BaseAdapter adapter = interstitials.get(cpPlaceId);
        if (adapter == null) {
            unityLogi(UPAdsSdk.TAG, "showInterstitial: no placement " + cpPlaceId);
            return;
        }
        // show runs on the main thread; when called from a worker thread it is posted, and this
        // call returns first.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adapter.show();
            }
        });
    }

    private static void sendMessage(String function, String message, String cpadsid) {
        if (proxyCallback != null) {
            proxyCallback.invokeUnitySendMessage(function, message, cpadsid);
        }
    }

    private static class PlacementEvents implements NetworkListener, AdapterCallback {
        private final String cpPlaceId;
        private final AffiliateInfo info;

        PlacementEvents(String cpPlaceId, AffiliateInfo info) {
            this.cpPlaceId = cpPlaceId;
            this.info = info;
        }

        @Override
        public void onLoadSuccess(String key) {
            // On success the message is the key the adapter passed in, not the placement key from
            // info.
            sendMessage("onLoadSuccess", key, cpPlaceId);
        }

        @Override
        public void onLoadFailed(String key, String msg) {
            sendMessage("onLoadFailed", msg, cpPlaceId);
        }

        @Override
        public void onAdShowed() {
            // Show-time events all send info's placement key as the message, with cpPlaceId as the
            // ad id.
            sendMessage("onAdShowed", info.getPlacementKey(), cpPlaceId);
        }

        @Override
        public void onAdClicked() {
            sendMessage("onAdClicked", info.getPlacementKey(), cpPlaceId);
        }

        @Override
        public void onAdClosed() {
            sendMessage("onAdClosed", info.getPlacementKey(), cpPlaceId);
        }

        @Override
        public void onRewarded() {
            sendMessage("onRewarded", info.getPlacementKey(), cpPlaceId);
        }
    }
}
