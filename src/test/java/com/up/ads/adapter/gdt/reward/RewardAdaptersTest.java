package com.up.ads.adapter.gdt.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.up.ads.TestSupport;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.ListenerRegistry;
import com.up.ads.adapter.NetworkListener;
import com.up.ads.adapter.common.AdType;
import com.up.ads.adapter.common.AffiliateInfo;
import com.up.ads.adapter.factory.AdapterFactory;
import com.up.ads.constants.AdNetworkIds;
import com.up.ads.core.callback.AdapterCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.maio.sdk.android.MaioAds;
import stubs.StandIn;

@RunWith(RobolectricTestRunner.class)
public class RewardAdaptersTest {
    private Activity activity;
    /**
     * Shared by callback and listener, so "success key" entries and show events are ordered
     * together in one list.
     */
    private final List<String> events = new ArrayList<>();
    private final AdapterCallback callback = recorder(events);
    private final NetworkListener listener = new NetworkListener() {
        public void onAdShowed() { events.add("showed"); }
        public void onAdClicked() { events.add("clicked"); }
        public void onAdClosed() { events.add("closed"); }
        public void onRewarded() { events.add("rewarded"); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UPAdsSdk.init(activity);
        // The Maio adapter keeps its init state in a static field, so it is cleared here to make
        // each test start from an uninitialized SDK.
        MaioRewardVideoAdapter.initialized = false;
        // Registers the media id and zone id used by maio() with the stub SDK, so a Maio load can
        // find its zone.
        MaioAds.addZone("media", "zone");
    }

    @After
    public void tearDown() {
        // Both are static and would otherwise leak a no-fill mode or a Sigmob listener into the
        // next test.
        StandIn.noFill = false;
        ListenerRegistry.setSigmobListener(null);
    }

    /**
     * Turns load results into log lines. A failure with an empty or null message gets " without
     * message" appended, so an expected plain "failed key" also proves the adapter passed a
     * message.
     */
    private static AdapterCallback recorder(List<String> log) {
        return new AdapterCallback() {
            public void onLoadSuccess(String key) { log.add("success " + key); }
            public void onLoadFailed(String key, String msg) {
                log.add("failed " + key + (TextUtils.isEmpty(msg) ? " without message" : ""));
            }
        };
    }

    /**
     * Every adapter config is a REWARDVIDEO type with appId "app" and slotPrefix equal to the
     * network name. The helpers below add only the id each network needs.
     */
    private static AffiliateInfo info(String network) {
        AffiliateInfo info = new AffiliateInfo(AdType.REWARDVIDEO);
        info.networkName = network;
        info.appId = "app";
        info.slotPrefix = network;
        return info;
    }

    private static AffiliateInfo admob() { AffiliateInfo i = info("admob"); i.unitId = "unit"; return i; }
    private static AffiliateInfo gdt() { AffiliateInfo i = info(AdNetworkIds.GDT); i.instanceId = "inst"; return i; }
    private static AffiliateInfo tt() { AffiliateInfo i = info(AdNetworkIds.TOUTIAO); i.codeId = "code"; return i; }

    private static AffiliateInfo maio() {
        AffiliateInfo i = info("maio");
        i.mediaId = "media";
        i.zoneId = "zone";
        return i;
    }

    private static AffiliateInfo nend() {
        AffiliateInfo i = info("nend");
        i.apiKey = "key";
        // slotIndex 2 is what produces the key "nend_2". spotId is the network's own id and is
        // cleared in missingIdsLoadNothing.
        i.spotId = 5;
        i.slotIndex = 2;
        return i;
    }

    private static AffiliateInfo sigmob() {
        AffiliateInfo i = info(AdNetworkIds.SIGMOB);
        i.appKey = "key";
        i.placementId = "pl";
        return i;
    }

    /**
     * Starts a load and returns at once. Callers that expect a synchronous answer or no answer at
     * all use this without waiting.
     */
    private <T extends BaseAdapter> T start(T adapter, AffiliateInfo info) {
        adapter.setConfig(info);
        adapter.setBaseListener(listener);
        adapter.load(callback);
        return adapter;
    }

    private <T extends BaseAdapter> T load(T adapter, AffiliateInfo info) {
        start(adapter, info);
        // Blocks until the first callback or listener event is recorded, which covers adapters
        // that answer asynchronously.
        TestSupport.waitFor(() -> !events.isEmpty());
        return adapter;
    }

    /**
     * Expects exactly one success entry carrying the given key. After show, the listener events
     * must match shown in order and the adapter must no longer be ready, so each loaded ad can be
     * shown only once.
     */
    private void loadReadyShow(BaseAdapter adapter, AffiliateInfo info, String key, String... shown) {
        load(adapter, info);
        assertEquals(List.of("success " + key), events);
        assertTrue(adapter.isReady());
        events.clear();
        adapter.show();
        assertEquals(List.of(shown), events);
        assertFalse(adapter.isReady());
        adapter.destroy();
    }

    @Test
    public void admobLoadsShowsAndRewards() {
        // Only admob and nend both report a reward between showed and closed; GDT, Sigmob and the
        // TT adapter report showed then closed only. Maio also rewards.
        loadReadyShow(AdmobRewardVideoAdapter.getInstance(activity), admob(), "admob_reward_video",
                "showed", "rewarded", "closed");
    }

    @Test
    public void gdtLoadsAndShows() {
        loadReadyShow(GdtRewardVideoAdapter.create(activity), gdt(), "gdt_inst", "showed", "closed");
    }

    @Test
    public void maioLoadsShowsAndRewards() {
        loadReadyShow(MaioRewardVideoAdapter.create(activity), maio(), "maio_zone", "showed", "rewarded", "closed");
    }

    @Test
    public void nendLoadsShowsAndRewards() {
        loadReadyShow(NendRewardVideoAdapter.create(activity), nend(), "nend_2", "showed", "rewarded", "closed");
    }

    @Test
    public void sigmobLoadsAndShowsThroughTheRegistryListener() {
        loadReadyShow(SigmobRewardVideoAdapter.create(activity), sigmob(), "sigmob_pl", "showed", "closed");
    }

    @Test
    public void ttLoadsAndShows() {
        // The TT adapter's key is the bare "toutiao", without an id suffix.
        loadReadyShow(TtRewardVideoAdapter.create(activity), tt(), "toutiao", "showed", "closed");
    }

    private static Class<?> rewardType(Context context, String network) {
        // Null from the factory becomes null here, so unmapped names can be checked with
        // assertNull.
        BaseAdapter adapter = AdapterFactory.createRewardAdapter(context, network);
        return adapter == null ? null : adapter.getClass();
    }

    @Test
    public void rewardFactoryMapsNetworkNamesToAdapters() {
        assertEquals(AdmobRewardVideoAdapter.class, rewardType(activity, "admob"));
        // "admob_r" maps to the same adapter as "admob". "vungle" has no reward adapter, so the
        // factory returns null.
        assertEquals(AdmobRewardVideoAdapter.class, rewardType(activity, "admob_r"));
        assertEquals(GdtRewardVideoAdapter.class, rewardType(activity, AdNetworkIds.GDT));
        assertEquals(MaioRewardVideoAdapter.class, rewardType(activity, "maio"));
        assertEquals(NendRewardVideoAdapter.class, rewardType(activity, "nend"));
        assertEquals(SigmobRewardVideoAdapter.class, rewardType(activity, AdNetworkIds.SIGMOB));
        assertEquals(TtRewardVideoAdapter.class, rewardType(activity, AdNetworkIds.TOUTIAO));
        assertNull(rewardType(activity, "vungle"));

        // With the application context instead of the activity, of the networks checked only GDT
        // still gets an adapter. Maio, nend, Sigmob and the TT adapter need an Activity.
        Context app = activity.getApplicationContext();
        assertEquals(GdtRewardVideoAdapter.class, rewardType(app, AdNetworkIds.GDT));
        for (String network : List.of("maio", "nend", AdNetworkIds.SIGMOB, AdNetworkIds.TOUTIAO)) {
            assertNull(network, rewardType(app, network));
        }
    }

    private void assertNoFill(BaseAdapter adapter, AffiliateInfo info, String key) {
        events.clear();
        load(adapter, info);
        // Because of recorder, "failed key" with no suffix also means every adapter passed a
        // non-empty message along with no fill.
        assertEquals(List.of("failed " + key), events);
        assertFalse(adapter.isReady());
    }

    @Test
    public void noFillIsReportedWithTheKey() {
        StandIn.noFill = true;
        assertNoFill(AdmobRewardVideoAdapter.getInstance(activity), admob(), "admob_reward_video");
        assertNoFill(GdtRewardVideoAdapter.create(activity), gdt(), "gdt_inst");
        assertNoFill(MaioRewardVideoAdapter.create(activity), maio(), "maio_zone");
        assertNoFill(NendRewardVideoAdapter.create(activity), nend(), "nend_2");
        assertNoFill(SigmobRewardVideoAdapter.create(activity), sigmob(), "sigmob_pl");
        assertNoFill(TtRewardVideoAdapter.create(activity), tt(), "toutiao");
    }

    @Test
    public void missingIdsLoadNothing() {
        // Each config loses the one id its network needs: empty, null, the zone id "0", or spotId
        // 0. Maio's "0" counts as missing just like an empty value.
        AffiliateInfo admob = admob(), gdt = gdt(), maio = maio(), nend = nend(), sigmob = sigmob(), tt = tt();
        admob.unitId = "";
        gdt.instanceId = null;
        maio.zoneId = "0";
        nend.spotId = 0;
        sigmob.placementId = null;
        tt.codeId = "";
        start(AdmobRewardVideoAdapter.getInstance(activity), admob);
        start(GdtRewardVideoAdapter.create(activity), gdt);
        start(MaioRewardVideoAdapter.create(activity), maio);
        start(NendRewardVideoAdapter.create(activity), nend);
        start(SigmobRewardVideoAdapter.create(activity), sigmob);
        start(TtRewardVideoAdapter.create(activity), tt);
        // Draining the main looper flushes any posted callbacks. The empty log then shows that a
        // missing id yields neither success nor failure.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), events);
    }

    @Test
    public void gdtIsReadyUntilOneSecondBeforeExpiryAndNotAfterAShow() {
        GdtRewardVideoAdapter gdt = load(GdtRewardVideoAdapter.create(activity), gdt());
        // 30 minutes is 1,800,000 ms, so the clock now sits at 1,798,999 ms after load. That is
        // 1001 ms before expiry and still ready. One more millisecond reaches the one-second
        // margin, and the ad is no longer ready.
        ShadowSystemClock.advanceBy(Duration.ofMillis(30 * 60 * 1000 - 1001));
        assertTrue(gdt.isReady());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(gdt.isReady());

        // Here the reload makes the adapter ready again at once, without a wait. A second show on
        // the already-shown ad then emits nothing.
        gdt.load(callback);
        assertTrue(gdt.isReady());
        gdt.show();
        events.clear();
        gdt.show();
        assertEquals(List.of(), events);
        assertFalse(gdt.isReady());
    }

    @Test
    public void nendAnswersAtOnceWhenAlreadyLoaded() {
        NendRewardVideoAdapter nend = load(NendRewardVideoAdapter.create(activity), nend());
        events.clear();
        // With no fill turned on, a new load still answers success synchronously, so an adapter
        // that already holds an ad reports it without going back to the network.
        StandIn.noFill = true;
        nend.load(callback);
        assertEquals(List.of("success nend_2"), events);
        assertTrue(nend.isReady());
    }

    @Test
    public void admobLoadInFlightAnswersOnlyTheNewestCallback() {
        AdmobRewardVideoAdapter admob = AdmobRewardVideoAdapter.getInstance(activity);
        admob.setConfig(admob());
        List<String> first = new ArrayList<>();
        // The first load is still pending when the second replaces its callback. Only the newest
        // callback hears the result; the first hears nothing.
        admob.load(recorder(first));
        admob.load(callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), first);
        assertEquals(List.of("success admob_reward_video"), events);
        assertTrue(admob.isReady());
    }

    @Test
    public void maioLoadsAfterInitAnswerFromTheZone() {
        load(MaioRewardVideoAdapter.create(activity), maio());
        events.clear();
        // The earlier load has initialized Maio, so this new adapter's load answers success
        // synchronously from the zone without waiting. After the show, loading again fails at once
        // because the zone has no new ad.
        MaioRewardVideoAdapter second = start(MaioRewardVideoAdapter.create(activity), maio());
        assertEquals(List.of("success maio_zone"), events);
        assertTrue(second.isReady());
        second.show();
        events.clear();
        second.load(callback);
        assertEquals(List.of("failed maio_zone"), events);
    }
}
