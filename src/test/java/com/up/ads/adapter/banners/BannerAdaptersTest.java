package com.up.ads.adapter.banners;

import static com.up.ads.tool.AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted;
import static com.up.ads.tool.AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdLayout;
import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.my.target.ads.MyTargetView;
import com.my.target.common.MyTargetPrivacy;
import com.qq.e.ads.banner.BannerView;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.common.AdType;
import com.up.ads.adapter.common.AffiliateInfo;
import com.up.ads.adapter.factory.AdapterFactory;
import com.up.ads.adapter.factory.BannerCallback;
import com.up.ads.adapter.factory.BannerListener;
import com.up.ads.constants.AdNetworkIds;
import com.up.ads.tool.AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import stubs.StandIn;

// Instrumented so that BannerAdapter's System.currentTimeMillis follows the Robolectric clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.up.ads.adapter.banners")
public class BannerAdaptersTest implements BannerCallback, BannerListener {
    private static final String BAIDU = AdNetworkIds.BAIDU;
    private static final String GDT = AdNetworkIds.GDT;

    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // init with an Activity stores both the application context and this activity in UPAdsSdk,
        // where the adapters and the privacy answer read them.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UPAdsSdk.init(activity);
    }

    @After
    public void tearDown() {
        // noFill is static, so leaving it set would make later tests see no-fill results.
        StandIn.noFill = false;
    }

    /**
     * Fills every id that any network checks with a non-empty value, so a test can drop one of
     * them and see that network refuse to load.
     */
    private static AffiliateInfo ids() {
        AffiliateInfo info = new AffiliateInfo(AdType.BANNER);
        info.slotId = "123";
        info.adKey = "ad-key";
        info.sdkKey = "sdk-key";
        info.appSid = "sid";
        info.placementId = "place";
        info.appId = "app";
        info.posId = "pos";
        return info;
    }

    private BannerAdapter make(String network) {
        return AdapterFactory.createAdapter(activity, network);
    }

    private BannerAdapter start(String network, AffiliateInfo info) {
        // Cleared here, so each load starts from an empty record even when one test loads several
        // times.
        events.clear();
        BannerAdapter adapter = make(network);
        adapter.setAffInfo(info);
        adapter.setBannerType(AdType.BANNER);
        adapter.setBannerListener(this);
        adapter.load2(this);
        return adapter;
    }

    @Override
    public void onLoaded() {
        events.add("loaded");
    }

    @Override
    public void onFailed(String msg) {
        events.add(msg);
    }

    @Override
    public void onClicked() {
        events.add("clicked");
    }

    private BannerAdapter load(String network, AffiliateInfo info) {
        BannerAdapter adapter = start(network, info);
        // Runs posted main-looper work, where some adapters deliver their result; without it, the
        // callback may not have fired yet.
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    private View loaded(String network, Class<? extends View> viewClass) {
        BannerAdapter adapter = load(network, ids());
        assertEquals(List.of("loaded"), events);
        assertTrue(adapter.isLoaded());
        assertTrue(viewClass.isInstance(adapter.getView()));
        return adapter.getView();
    }

    private void assertClicks(View view) {
        view.performClick();
        assertEquals(List.of("loaded", "clicked"), events);
    }

    @Test
    public void factoryMakesEachNetworksAdapterAndNullOtherwise() {
        assertTrue(make("admob") instanceof AdMobBannerAdapter);
        assertTrue(make("facebook") instanceof FacebookBannerAdapter);
        assertTrue(make("vk") instanceof VkBannerAdapter);
        assertTrue(make("applovin") instanceof AppLovinBannerAdapter);
        assertTrue(make("amazon") instanceof AmazonBannerAdapter);
        assertTrue(make(GDT) instanceof GdtBannerAdapter);
        assertTrue(make(BAIDU) instanceof BaiduBannerAdapter);
        // The gdt and baidu adapters need an Activity: given the application context, the factory
        // returns null for them.
        assertNull(AdapterFactory.createAdapter(activity.getApplication(), GDT));
        assertNull(AdapterFactory.createAdapter(activity.getApplication(), BAIDU));
        assertNull(make("unknown"));
    }

    @Test
    public void adMobLoadsAndReportsClicks() {
        assertClicks(loaded("admob", AdView.class));
    }

    @Test
    public void facebookLoadsAndReportsClicks() {
        assertClicks(loaded("facebook", com.facebook.ads.AdView.class));
    }

    @Test
    public void vkLoadsAndReportsClicks() {
        assertClicks(loaded("vk", MyTargetView.class));
    }

    @Test
    public void appLovinLoadsOnTheMainLooperAndReportsClicks() {
        assertClicks(loaded("applovin", AppLovinAdView.class));
    }

    @Test
    public void amazonLoads() {
        loaded("amazon", AdLayout.class);
    }

    @Test
    public void gdtLoadsAndReportsClicks() {
        assertClicks(loaded(GDT, BannerView.class));
    }

    @Test
    public void baiduLoadsInItsContainerAndReportsClicks() {
        // The baidu adapter's view is a RelativeLayout container, so the ad and its click come
        // from its first child.
        View ad = ((ViewGroup) loaded(BAIDU, RelativeLayout.class)).getChildAt(0);
        assertTrue(ad instanceof com.baidu.mobads.AdView);
        assertClicks(ad);
    }

    @Test
    public void gdtAnswersTheNewestLoadAndDestroySilencesItsView() {
        BannerAdapter gdt = load(GDT, ids());
        View view = gdt.getView();
        List<String> newest = new ArrayList<>();
        // A second load on the same adapter reports only to the new callback; the first callback's
        // list stays at its single "loaded".
        gdt.load2(new BannerCallback() {
            public void onLoaded() { newest.add("loaded"); }
            public void onFailed(String msg) { newest.add(msg); }
        });
        assertEquals(List.of("loaded"), newest);
        assertEquals(List.of("loaded"), events);

        // After destroy2 the adapter returns no view, and a click on the view it returned earlier
        // no longer reaches the listener.
        gdt.destroy2();
        assertNull(gdt.getView());
        view.performClick();
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void vkMakesNoViewForOtherTypes() {
        BannerAdapter vk = make("vk");
        vk.setAffInfo(ids());
        // For any type but BANNER, the vk adapter makes no view and never calls back.
        vk.setBannerType(AdType.INTERSTITIAL);
        vk.load2(this);
        assertNull(vk.getView());
        assertEquals(List.of(), events);
    }

    @Test
    public void noFillReachesTheCallbackWithTheAdaptersMessage() {
        StandIn.noFill = true;
        String[][] cases = {
                {"admob", "AdmobBannerAdapter failed with code: 3"},
                {"facebook", "FacebookBannerAdapter failed with message: No fill"},
                {"vk", "VkBannerAdapter failed with message: no ad"},
                {"applovin", "ApplovinBannerAdapter failed with code: 204"},
                {"amazon", "AmazonBannerAdapter failed with code: 204 message: No fill"},
                {GDT, "GdtBannerAdapter failed with message: no ad fill"},
                {BAIDU, "BaidumobBannerAdapter failed with message: no fill"},
        };
        // start clears events for each case, so every case expects exactly its own message; a
        // failed load also leaves isLoading false.
        for (String[] c : cases) {
            BannerAdapter adapter = load(c[0], ids());
            assertEquals(List.of(c[1]), events);
            assertFalse(c[0], adapter.isLoaded());
            assertFalse(c[0], adapter.isLoading());
        }
    }

    private void assertNoLoad(String network, Consumer<AffiliateInfo> drop) {
        AffiliateInfo info = ids();
        drop.accept(info);
        BannerAdapter adapter = load(network, info);
        // A dropped id gives no callback at all, not even a failure, and the adapter neither loads
        // nor makes a view.
        assertEquals(network, List.of(), events);
        assertFalse(network, adapter.isLoading());
        assertNull(network, adapter.getView());
    }

    @Test
    public void aMissingIdMeansNoLoadAndNoCallback() {
        assertNoLoad("admob", i -> i.slotId = null);
        assertNoLoad("facebook", i -> i.slotId = "");
        // For vk, an id of "0" counts as missing, as null and the empty string do for the other
        // networks.
        assertNoLoad("vk", i -> i.slotId = "0");
        assertNoLoad("applovin", i -> i.sdkKey = null);
        assertNoLoad("amazon", i -> i.adKey = null);
        assertNoLoad(GDT, i -> i.appId = null);
        assertNoLoad(GDT, i -> i.posId = null);
        assertNoLoad(BAIDU, i -> i.appSid = null);
        assertNoLoad(BAIDU, i -> i.placementId = null);
    }

    @Test
    public void anUnansweredLoadStopsCountingAfter60Seconds() {
        // Baidu's ready event waits in a main-looper post, which the clock moves below do not run.
        BannerAdapter adapter = start(BAIDU, ids());
        // At exactly 60 s the load still counts as in progress; one more millisecond ends it, so
        // the limit is strictly more than 60000 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        assertTrue(adapter.isLoading());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(adapter.isLoading());
    }

    private String npaAfterLoads(UPAccessPrivacyInfoStatusEnum status) {
        UPAdsSdk.updateAccessPrivacyInfoStatus(activity, status);
        // The vk and applovin loads apply their consent settings; the admob request then carries
        // the npa extra that this method returns.
        load("vk", ids());
        load("applovin", ids());
        AdView adMob = (AdView) load("admob", ids()).getView();
        return adMob.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa");
    }

    @Test
    public void privacyAnswerDecidesAdMobNpaAndTheConsents() {
        // Accepted gives no npa extra and grants both consents; UPAccessPrivacyInfoStatusDefined
        // gives npa "1" and withdraws both consents.
        assertNull(npaAfterLoads(UPAccessPrivacyInfoStatusAccepted));
        assertTrue(MyTargetPrivacy.isUserConsent());
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));

        assertEquals("1", npaAfterLoads(UPAccessPrivacyInfoStatusDefined));
        assertFalse(MyTargetPrivacy.isUserConsent());
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void baiduAdIs320By48DpInItsContainer() {
        View ad = ((ViewGroup) load(BAIDU, ids()).getView()).getChildAt(0);
        // xhdpi has a density of 2, so 320 dp gives 640 px and 48 dp gives 96 px.
        assertEquals(640, ad.getLayoutParams().width);
        assertEquals(96, ad.getLayoutParams().height);
    }
}
