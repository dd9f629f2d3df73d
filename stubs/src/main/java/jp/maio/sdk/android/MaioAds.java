package jp.maio.sdk.android;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.StandIn;

/**
 * Stand-in for the maio SDK's MaioAds. The zones maio's server configures for each media are kept
 * in a static map filled by addZone(mediaId, zoneId). init() makes every zone of its media
 * showable (or reports RESPONSE for each under StandIn.noFill); a zone stays showable until shown.
 */
public final class MaioAds {
    private static final int VIDEO_SECONDS = 30;
    private static final Map<String, List<String>> ZONES = new HashMap<>();
    private static final Set<String> SHOWABLE = new HashSet<>();
    private static MaioAdsListener listener;

    private MaioAds() {
    }

    public static void addZone(String mediaId, String zoneId) {
        List<String> zones = ZONES.get(mediaId);
        if (zones == null) {
            zones = new ArrayList<>();
            ZONES.put(mediaId, zones);
        }
        if (!zones.contains(zoneId)) {
            zones.add(zoneId);
        }
    }

    public static void init(Activity activity, String mediaId, MaioAdsListener listener) {
        MaioAds.listener = listener;
        listener.onInitialized();
        List<String> zones = ZONES.get(mediaId);
        if (zones == null) {
            return;
        }
        for (String zoneId : new ArrayList<>(zones)) {
            if (StandIn.noFill) {
                SHOWABLE.remove(zoneId);
                listener.onFailed(FailNotificationReason.RESPONSE, zoneId);
            } else {
                SHOWABLE.add(zoneId);
                listener.onChangedCanShow(zoneId, true);
            }
        }
    }

    public static boolean canShow(String zoneId) {
        return SHOWABLE.contains(zoneId);
    }

    public static void show(String zoneId) {
        if (!SHOWABLE.remove(zoneId)) {
            return;
        }
        listener.onOpenAd(zoneId);
        listener.onStartedAd(zoneId);
        listener.onFinishedAd(VIDEO_SECONDS, false, VIDEO_SECONDS, zoneId);
        listener.onClosedAd(zoneId);
    }

    public static String getSdkVersion() {
        return "1.1.9";
    }
}
