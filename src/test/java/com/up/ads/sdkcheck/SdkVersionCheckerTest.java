/*
 * Tests SdkVersionChecker against the ad SDK classes on the test classpath, under Robolectric with
 * UPAdsSdk initialised on the application context before each test. One test checks which network
 * names and dex names are reported present. Another checks that each version is "ver. " plus the
 * value the network's SDK class reports, or "N/A". The last two pin how dex names are matched and
 * the fixed answers for "inner". ABSENT is shared: each of its names must be both unavailable and
 * without a version.
 */
package com.up.ads.sdkcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.adcolony.sdk.AdColony;
import com.amazon.device.ads.AdRegistration;
import com.applovin.sdk.AppLovinSdk;
import com.baidu.mobad.video.XAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.sdk.Chartboost;
import com.facebook.ads.BuildConfig;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.my.target.common.MyTargetVersion;
import com.qq.e.comm.managers.status.SDKStatus;
import com.unity3d.ads.UnityAds;
import com.up.ads.UPAdsSdk;
import com.up.ads.constants.AdNetworkIds;

import jp.maio.sdk.android.MaioAds;
import mobi.oneway.sdk.OnewaySdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkVersionCheckerTest {

    /**
     * These names must be unavailable and give "N/A". They include AdNetworkIds constants and the
     * empty string, so an empty name must never count as a match.
     */
    private static final String[] ABSENT = {"vungle", "playableads", "playableads_inner", "admob_new",
            AdNetworkIds.FIELD_VERSIONED_SDK_TYPE, AdNetworkIds.UNVERSIONED_SDK_TYPE,
            AdNetworkIds.TTAD_ADDON_TYPE, "unknown", ""};

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runs before every test, so SdkVersionChecker is always exercised after UPAdsSdk.init.
        UPAdsSdk.init(context);
    }

    @Test
    public void presentNetworksAndDexesAreFoundAndAbsentOrUnknownOnesAreNot() {
        for (String name : new String[] {"admob", "admob_r", "facebook", "facebook_r", "applovin",
                "amazon", "vk", "maio", "nend", "adcolony", "chartboost", "ironsource", "ironsource_r",
                "unity", AdNetworkIds.ONEWAY_TYPE, AdNetworkIds.GDT, AdNetworkIds.TOUTIAO, AdNetworkIds.BAIDU}) {
            // The name is the assertion message, so a failure shows which network was not found.
            assertTrue(name, SdkVersionChecker.isAdNetworkAvailable(name));
        }
        for (String dex : new String[] {AdNetworkIds.ADCOLONY_DEX, AdNetworkIds.APPLOVIN_DEX,
                AdNetworkIds.CORE_SDK_DEX, AdNetworkIds.UNITY_DEX, AdNetworkIds.CHARTBOOST_DEX,
                AdNetworkIds.IRONSOURCE_DEX, AdNetworkIds.VK_DEX, AdNetworkIds.MAIO_DEX,
                AdNetworkIds.NEND_DEX, AdNetworkIds.AMAZON_DEX, AdNetworkIds.ONEWAY_DEX,
                AdNetworkIds.QQ_AD_DEX, AdNetworkIds.BAIDU_DEX}) {
            assertTrue(dex, SdkVersionChecker.isSdkDexPresent(dex));
        }
        for (String name : ABSENT) {
            assertFalse(name, SdkVersionChecker.isAdNetworkAvailable(name));
        }
    }

    @Test
    public void versionsComeFromEachStandInAndAreNotAvailableOtherwise() {
        // Facebook's expected version ends in "-nobid". facebook and facebook_r expect the same
        // string, as ironsource and ironsource_r do.
        String facebook = "ver. " + BuildConfig.VERSION_NAME + "-nobid";
        String ironSource = "ver. " + IronSourceUtils.getSDKVersion();
        // admob and admob_r expect a fixed literal, not a value read from an SDK class. nend
        // passes the availability test yet expects "N/A", so availability does not imply a known
        // version.
        String[][] expected = {
                {"admob", "ver. 12451000"}, {"admob_r", "ver. 12451000"},
                {"facebook", facebook}, {"facebook_r", facebook},
                {"applovin", "ver. " + AppLovinSdk.VERSION},
                {"amazon", "ver. " + AdRegistration.getVersion()},
                {"vk", "ver. " + MyTargetVersion.e},
                {"maio", "ver. " + MaioAds.getSdkVersion()},
                {"adcolony", "ver. " + AdColony.getSDKVersion()},
                {"chartboost", "ver. " + Chartboost.getSDKVersion()},
                {"ironsource", ironSource}, {"ironsource_r", ironSource},
                {"unity", "ver. " + UnityAds.getVersion()},
                {AdNetworkIds.ONEWAY_TYPE, "ver. " + OnewaySdk.getVersion()},
                {AdNetworkIds.GDT, "ver. " + SDKStatus.getSDKVersion()},
                {AdNetworkIds.TOUTIAO, "ver. " + TTAdSdk.getAdManager().getSDKVersion()},
                {AdNetworkIds.BAIDU, "ver. " + XAdManager.getInstance(context).getVersion()},
                {"nend", "N/A"}};
        for (String[] pair : expected) {
            assertEquals(pair[0], pair[1], SdkVersionChecker.getSdkVersion(context, pair[0]));
        }
        for (String name : ABSENT) {
            // Every ABSENT name, the empty one included, must give "N/A"; an exception here fails
            // the test.
            assertEquals(name, "N/A", SdkVersionChecker.getSdkVersion(context, name));
        }
    }

    @Test
    public void dexNamesMatchByContainsExceptTheEqualsOnlyOnesAndAbsentDexesAreFalse() {
        // These dexes match by substring, so a path prefix, or an added prefix and suffix, still
        // counts as present.
        assertTrue(SdkVersionChecker.isSdkDexPresent("/data/app/libs/" + AdNetworkIds.VK_DEX));
        assertTrue(SdkVersionChecker.isSdkDexPresent("old_" + AdNetworkIds.AMAZON_DEX + ".bak"));
        // CORE_SDK_DEX matches only by equality, so the same prefixed and suffixed forms must be
        // rejected.
        assertFalse(SdkVersionChecker.isSdkDexPresent("/data/app/libs/" + AdNetworkIds.CORE_SDK_DEX));
        assertFalse(SdkVersionChecker.isSdkDexPresent(AdNetworkIds.CORE_SDK_DEX + ".bak"));
        // A jar whose name merely mentions facebook must be reported absent.
        assertFalse(SdkVersionChecker.isSdkDexPresent("dex_facebook_exo_player.jar"));
        // Dexes of the ABSENT networks and an unknown jar must all be reported absent.
        for (String dex : new String[] {AdNetworkIds.VUNGLE_DEX, AdNetworkIds.VUNGLE_DEPENDENCY_DEX,
                AdNetworkIds.PLAYABLEADS_DEX, AdNetworkIds.FIELD_VERSIONED_SDK_DEX,
                AdNetworkIds.UNVERSIONED_SDK_DEX, "dex_unknown.jar"}) {
            assertFalse(dex, SdkVersionChecker.isSdkDexPresent(dex));
        }
    }

    @Test
    public void innerIsAvailableWithoutAnyClassAndHasAFixedVersion() {
        // The test expects "inner" to be available with the literal version "ver. 3.0.07".
        assertTrue(SdkVersionChecker.isAdNetworkAvailable("inner"));
        assertEquals("ver. 3.0.07", SdkVersionChecker.getSdkVersion(context, "inner"));
    }
}
