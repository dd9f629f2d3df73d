/*
 * Detects at runtime which third-party ad network SDKs are bundled in the app and reports each
 * one's version as display text. Every presence check comes down to one or more
 * MainThreadRunner.hasClass lookups, and some networks also require another network's check to
 * pass. isSdkDexPresent maps a dex file name to one of these checks, and isAdNetworkAvailable maps
 * an ad network name to one. getSdkVersion first gates on isAdNetworkAvailable, then reads the
 * version from the SDK's own API, an Android resource or a static field via readStaticFieldValue,
 * and formats the result.
 */
package com.up.ads.sdkcheck;

import android.content.Context;
import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.amazon.device.ads.AdRegistration;
import com.baidu.mobad.video.XAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.sdk.Chartboost;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.qq.e.comm.managers.status.SDKStatus;
import com.unity3d.ads.UnityAds;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.common.AdNetwork;
import com.up.ads.util.thread.MainThreadRunner;
import com.up.ads.constants.AdNetworkIds;

import java.lang.reflect.Field;

import jp.maio.sdk.android.MaioAds;

import mobi.oneway.sdk.OnewaySdk;

public class SdkVersionChecker {

    /**
     * Tests the name against each key in the order written and returns true at the first key that
     * matches and whose network is present. A key that matches but whose SDK is missing does not
     * stop the scan, so a name containing several keys is true if any one of their networks is
     * present. Most keys are tested with contains, so a key that is a substring of a longer file
     * name still matches; the core, Facebook ExoPlayer and Vungle dependency names must match
     * exactly. A null name throws NullPointerException, and a name matching no key returns false.
     */
    public static boolean isSdkDexPresent(String sdkDex) {
        if (sdkDex.contains(AdNetworkIds.ADCOLONY_DEX) && isAdColonyPresent()) {
            return true;
        }
        if (sdkDex.contains(AdNetworkIds.APPLOVIN_DEX) && isAppLovinPresent()) {
            return true;
        }
        if (sdkDex.equals(AdNetworkIds.CORE_SDK_DEX) && hasCoreSdkClasses()) {
            return true;
        }
        if (sdkDex.equals("dex_facebook_exo_player.jar") && isFacebookExoPresent()) {
            return true;
        }
        if (sdkDex.equals(AdNetworkIds.VUNGLE_DEPENDENCY_DEX) && isVungleDependencyPresent()) {
            return true;
        }
        if (sdkDex.contains(AdNetworkIds.UNITY_DEX) && isUnityPresent()) {
            return true;
        }
        if (sdkDex.contains(AdNetworkIds.VUNGLE_DEX) && isVunglePresent()) {
            return true;
        }
        if (sdkDex.contains(AdNetworkIds.CHARTBOOST_DEX) && isChartboostPresent()) {
            return true;
        }
        if (sdkDex.contains(AdNetworkIds.PLAYABLEADS_DEX) && isPlayableAdsPresent()) {
            return true;
        }
        if (sdkDex.contains(AdNetworkIds.IRONSOURCE_DEX) && isIronSourcePresent()) {
            return true;
        }
        if (sdkDex.contains(AdNetworkIds.VK_DEX) && isVkPresent()) {
            return true;
        }
        if (sdkDex.contains(AdNetworkIds.MAIO_DEX) && isMaioPresent()) {
            return true;
        }
        if (sdkDex.contains(AdNetworkIds.NEND_DEX) && isNendPresent()) {
            return true;
        }
        if (sdkDex.contains(AdNetworkIds.AMAZON_DEX) && isAmazonPresent()) {
            return true;
        }
        if (sdkDex.contains(AdNetworkIds.FIELD_VERSIONED_SDK_DEX) && isFieldVersionedSdkPresent()) {
            return true;
        }
        if (sdkDex.contains(AdNetworkIds.ONEWAY_DEX) && isOnewayPresent()) {
            return true;
        }
        if (sdkDex.contains(AdNetworkIds.QQ_AD_DEX) && isQqAdPresent()) {
            return true;
        }
        if (sdkDex.contains(AdNetworkIds.UNVERSIONED_SDK_DEX) && isUnversionedSdkPresent()) {
            return true;
        }
        if (sdkDex.contains(AdNetworkIds.BAIDU_DEX) && isBaiduPresent()) {
            return true;
        }
        return false;
    }

    public static boolean isAdMobPresent() {
        // All four lookups run every time because they are stored in locals before the combined
        // check. Only when all four classes are found is AdMob reported present.
        boolean firstPresent = MainThreadRunner.hasClass(AdNetworkIds.ADMOB_CLASS);
        boolean secondPresent = MainThreadRunner.hasClass(AdNetworkIds.ADMOB_SECOND_CLASS);
        boolean thirdPresent = MainThreadRunner.hasClass(AdNetworkIds.ADMOB_THIRD_CLASS);
        boolean fourthPresent = MainThreadRunner.hasClass(AdNetworkIds.ADMOB_FOURTH_CLASS);
        return firstPresent && secondPresent && thirdPresent && fourthPresent;
    }

    public static boolean isAdMobNewPresent() {
        // The extra class is checked first, and the full four-class AdMob check runs only when it
        // is found.
        return MainThreadRunner.hasClass(AdNetworkIds.ADMOB_NEW_CLASS) && isAdMobPresent();
    }

    public static boolean hasCoreSdkClasses() {
        // Like isAdMobPresent, all four class lookups run before the result is combined, and every
        // class must be present.
        boolean firstPresent = MainThreadRunner.hasClass(AdNetworkIds.CORE_SDK_CLASS);
        boolean secondPresent = MainThreadRunner.hasClass(AdNetworkIds.CORE_SDK_SECOND_CLASS);
        boolean thirdPresent = MainThreadRunner.hasClass(AdNetworkIds.CORE_SDK_THIRD_CLASS);
        boolean fourthPresent = MainThreadRunner.hasClass(AdNetworkIds.CORE_SDK_FOURTH_CLASS);
        return firstPresent && secondPresent && thirdPresent && fourthPresent;
    }

    public static boolean isFacebookPresent() {
        // Facebook counts as present only when its own class and all four core SDK classes are
        // found, which ties the Facebook and Facebook real-time names to the core check.
        return MainThreadRunner.hasClass(AdNetworkIds.FACEBOOK_CLASS) && hasCoreSdkClasses();
    }

    public static boolean isVunglePresent() {
        // Vungle needs both its main class and its dependency class, and the dependency check is
        // the same one isSdkDexPresent uses for the dependency dex.
        return MainThreadRunner.hasClass(AdNetworkIds.VUNGLE_CLASS) && isVungleDependencyPresent();
    }

    public static boolean isAdColonyPresent() {
        return MainThreadRunner.hasClass(AdNetworkIds.ADCOLONY_CLASS);
    }

    public static boolean isUnityPresent() {
        return MainThreadRunner.hasClass(AdNetworkIds.UNITY_CLASS);
    }

    public static boolean isAppLovinPresent() {
        return MainThreadRunner.hasClass(AdNetworkIds.APPLOVIN_CLASS);
    }

    public static boolean isPlayableAdsPresent() {
        // Both classes must be found; the inner variant below uses a different pair of classes.
        return MainThreadRunner.hasClass(AdNetworkIds.PLAYABLEADS_CLASS) && MainThreadRunner.hasClass(AdNetworkIds.PLAYABLEADS_SECOND_CLASS);
    }

    public static boolean isPlayableAdsInnerPresent() {
        return MainThreadRunner.hasClass(AdNetworkIds.PLAYABLEADS_INNER_CLASS) && MainThreadRunner.hasClass(AdNetworkIds.PLAYABLEADS_INNER_SECOND_CLASS);
    }

    public static boolean isChartboostPresent() {
        return MainThreadRunner.hasClass(AdNetworkIds.CHARTBOOST_CLASS);
    }

    public static boolean isIronSourcePresent() {
        return MainThreadRunner.hasClass(AdNetworkIds.IRONSOURCE_CLASS);
    }

    public static boolean isVkPresent() {
        return MainThreadRunner.hasClass(AdNetworkIds.VK_CLASS);
    }

    public static boolean isMaioPresent() {
        return MainThreadRunner.hasClass(AdNetworkIds.MAIO_CLASS);
    }

    public static boolean isNendPresent() {
        return MainThreadRunner.hasClass(AdNetworkIds.NEND_CLASS);
    }

    public static boolean isVungleDependencyPresent() {
        return MainThreadRunner.hasClass(AdNetworkIds.VUNGLE_DEPENDENCY_CLASS);
    }

    public static boolean isFacebookExoPresent() {
        return MainThreadRunner.hasClass(AdNetworkIds.FACEBOOK_EXO_CLASS);
    }

    public static boolean isAmazonPresent() {
        return MainThreadRunner.hasClass(AdNetworkIds.AMAZON_CLASS);
    }

    public static boolean isFieldVersionedSdkPresent() {
        return MainThreadRunner.hasClass(AdNetworkIds.FIELD_VERSIONED_SDK_CLASS);
    }

    public static boolean isOnewayPresent() {
        return MainThreadRunner.hasClass(AdNetworkIds.ONEWAY_CLASS);
    }

    public static boolean isTTAdPresent() {
        return MainThreadRunner.hasClass(AdNetworkIds.TTAD_CLASS);
    }

    public static boolean isTTAdAddonPresent() {
        // The addon is reported present only when the base TTAd class is found as well.
        return MainThreadRunner.hasClass(AdNetworkIds.TTAD_ADDON_CLASS) && isTTAdPresent();
    }

    public static boolean isQqAdBasePresent() {
        return MainThreadRunner.hasClass(AdNetworkIds.QQ_AD_BASE_CLASS);
    }

    public static boolean isQqAdPresent() {
        // The QQ ad class alone is not enough; the base class must also be found.
        return MainThreadRunner.hasClass(AdNetworkIds.QQ_AD_CLASS) && isQqAdBasePresent();
    }

    public static boolean isUnversionedSdkPresent() {
        return MainThreadRunner.hasClass(AdNetworkIds.UNVERSIONED_SDK_CLASS);
    }

    public static boolean isSigmobPresent() {
        return MainThreadRunner.hasClass(AdNetworkIds.SIGMOB_CLASS);
    }

    public static boolean isBaiduPresent() {
        return MainThreadRunner.hasClass(AdNetworkIds.BAIDU_CLASS);
    }

    public static boolean isAdNetworkAvailable(String name) {
        // Because && binds tighter than ||, each line pairs one name with its own check, and the
        // first line that matches returns true. The INNER name is the one exception: it is always
        // reported available with no class check. The ADMOB_R, FACEBOOK_R and IRONSOURCE_R names
        // reuse the checks of their plain counterparts. Some names come from AdNetwork enum
        // entries and others from AdNetworkIds string constants. An unknown name returns false,
        // and a null name throws NullPointerException.
        return name.equals(AdNetwork.ADMOB.getName()) && isAdMobPresent()
                || name.equals(AdNetwork.ADMOB_NEW.getName()) && isAdMobNewPresent()
                || name.equals(AdNetwork.ADCOLONY.getName()) && isAdColonyPresent()
                || name.equals(AdNetwork.VUNGLE.getName()) && isVunglePresent()
                || name.equals(AdNetwork.UNITY.getName()) && isUnityPresent()
                || name.equals(AdNetwork.APPLOVIN.getName()) && isAppLovinPresent()
                || name.equals(AdNetwork.CHARTBOOST.getName()) && isChartboostPresent()
                || name.equals(AdNetwork.PLAYABLEADS.getName()) && isPlayableAdsPresent()
                || name.equals(AdNetwork.FACEBOOK.getName()) && isFacebookPresent()
                || name.equals(AdNetwork.IRONSOURCE.getName()) && isIronSourcePresent()
                || name.equals(AdNetwork.VK.getName()) && isVkPresent()
                || name.equals(AdNetwork.PLAYABLEADS_INNER.getName()) && isPlayableAdsInnerPresent()
                || name.equals(AdNetwork.MAIO.getName()) && isMaioPresent()
                || name.equals(AdNetwork.NEND.getName()) && isNendPresent()
                || name.equals(AdNetwork.INNER.getName())
                || name.equals(AdNetwork.ADMOB_R.getName()) && isAdMobPresent()
                || name.equals(AdNetwork.FACEBOOK_R.getName()) && isFacebookPresent()
                || name.equals(AdNetwork.IRONSOURCE_R.getName()) && isIronSourcePresent()
                || name.equals(AdNetwork.AMAZON.getName()) && isAmazonPresent()
                || name.equals(AdNetworkIds.FIELD_VERSIONED_SDK_TYPE) && isFieldVersionedSdkPresent()
                || name.equals(AdNetworkIds.ONEWAY_TYPE) && isOnewayPresent()
                || name.equals(AdNetworkIds.TTAD_TYPE) && isTTAdPresent()
                || name.equals(AdNetworkIds.TTAD_ADDON_TYPE) && isTTAdAddonPresent()
                || name.equals(AdNetworkIds.QQ_AD_TYPE) && isQqAdPresent()
                || name.equals(AdNetworkIds.UNVERSIONED_SDK_TYPE) && isUnversionedSdkPresent()
                || name.equals(AdNetworkIds.BAIDU_TYPE) && isBaiduPresent()
                ;
    }

    public static String getSdkVersion(Context context, String name) {
        // The result stays "N/A" when the network is unavailable, and the same text is used later
        // for any empty version.
        String versionName = "N/A";
        // Each SDK call below is made only for a network whose classes were found.
        if (!isAdNetworkAvailable(name)) {
            return versionName;
        }
        // The branches are separate ifs, not else-ifs, so every condition is tested and a later
        // branch for the same name overwrites an earlier one. Any Throwable, including a linkage
        // error from an SDK call, leaves an empty version, which is reported as "N/A".
        try {
            if (name.equals(AdNetwork.ADMOB.getName())
                    || name.equals(AdNetwork.ADMOB_NEW.getName())
                    || name.equals(AdNetwork.ADMOB_R.getName())) {
                // The AdMob names report the integer resource google_play_services_version as
                // decimal text. The resource id is looked up through UPAdsSdk.getContext(), but
                // the value is read from the resources of the context passed in.
                int versionCode = context.getResources().getInteger(MainThreadRunner.getResourceId(UPAdsSdk.getContext(), "integer", "google_play_services_version"));
                versionName = versionCode + "";
            }
            if (name.equals(AdNetwork.ADCOLONY.getName())) {
                versionName = AdColony.getSDKVersion();
            }
            if (name.equals(AdNetwork.UNITY.getName())) {
                versionName = UnityAds.getVersion();
            }
            if (name.equals(AdNetwork.VUNGLE.getName())) {
                // Vungle has no direct API call here, so its version is read by reflection from a
                // static field, and any failure yields an empty string.
                versionName = readStaticFieldValue(AdNetworkIds.VUNGLE_VERSION_CLASS, AdNetworkIds.VERSION_FIELD);
            }
            if (name.equals(AdNetwork.APPLOVIN.getName())) {
                versionName = readStaticFieldValue(AdNetworkIds.APPLOVIN_VERSION_CLASS, AdNetworkIds.APPLOVIN_VERSION_FIELD);
            }
            if (name.equals(AdNetwork.CHARTBOOST.getName())) {
                versionName = Chartboost.getSDKVersion();
            }
            if (name.equals(AdNetwork.PLAYABLEADS.getName())) {
                versionName = readStaticFieldValue(AdNetworkIds.PLAYABLEADS_VERSION_CLASS, AdNetworkIds.VERSION_FIELD);
            }
            if (name.equals(AdNetwork.FACEBOOK.getName())
                    || name.equals(AdNetwork.FACEBOOK_R.getName())) {
                // The reflected version gets a suffix that depends on whether the bidding class is
                // on the classpath. If the reflection fails, the text becomes "-nobid", which is
                // not empty, so the caller sees "ver. -nobid" rather than "N/A".
                versionName = readStaticFieldValue(AdNetworkIds.FACEBOOK_VERSION_CLASS, AdNetworkIds.VERSION_FIELD);
                boolean bidding = MainThreadRunner.hasClass("com.facebook.bidding.FBAdBidRequest");
                if (bidding) {
                    versionName += "-bid";
                } else {
                    versionName += "-nobid";
                }
            }
            if (name.equals(AdNetwork.IRONSOURCE.getName())
                    || name.equals(AdNetwork.IRONSOURCE_R.getName())) {
                versionName = IronSourceUtils.getSDKVersion();
            }
            if (name.equals(AdNetwork.VK.getName())) {
                // The field name is passed here as a literal instead of an AdNetworkIds constant.
                versionName = readStaticFieldValue(AdNetworkIds.VK_VERSION_CLASS, "e");
            }
            if (name.equals(AdNetwork.PLAYABLEADS_INNER.getName())) {
                versionName = readStaticFieldValue(AdNetworkIds.PLAYABLEADS_VERSION_CLASS, AdNetworkIds.VERSION_FIELD);
            }
            if (name.equals(AdNetwork.MAIO.getName())) {
                versionName = MaioAds.getSdkVersion();
            }
            if (name.equals(AdNetwork.NEND.getName())) {
                // For NEND, and for the TTAd addon and unversioned SDK types further down, the
                // version is set to empty on purpose, so these networks always report "N/A" even
                // when present.
                versionName = "";
            }
            if (name.equals(AdNetwork.INNER.getName())) {
                // The INNER network reports a fixed literal, so it always comes out as "ver.
                // 3.0.07".
                versionName = "3.0.07";
            }

            if (name.equals(AdNetwork.APPLOVIN.getName())) {
                versionName = readStaticFieldValue(AdNetworkIds.APPLOVIN_VERSION_CLASS, AdNetworkIds.APPLOVIN_VERSION_FIELD);
            }
            if (name.equals(AdNetwork.AMAZON.getName())) {
                versionName = AdRegistration.getVersion();
            }
            if (name.equals(AdNetworkIds.FIELD_VERSIONED_SDK_TYPE)) {
                versionName = readStaticFieldValue(AdNetworkIds.FIELD_VERSIONED_SDK_VERSION_CLASS, AdNetworkIds.FIELD_VERSIONED_SDK_VERSION_FIELD);
            }
            if (name.equals(AdNetworkIds.ONEWAY_TYPE)) {
                versionName = OnewaySdk.getVersion();
            }
            if (name.equals(AdNetworkIds.QQ_AD_TYPE)) {
                versionName = SDKStatus.getSDKVersion();
            }
            if (name.equals(AdNetworkIds.TTAD_TYPE)) {
                // TTAd's version is read through the SDK's ad manager and not through a static
                // call.
                versionName = TTAdSdk.getAdManager().getSDKVersion();
            }
            if (name.equals(AdNetworkIds.TTAD_ADDON_TYPE)) {
                versionName = "";
            }
            if (name.equals(AdNetworkIds.UNVERSIONED_SDK_TYPE)) {
                versionName = "";
            }
            if (name.equals(AdNetworkIds.BAIDU_TYPE)) {
                // Baidu's version comes from an instance that needs the caller's Context.
                versionName = XAdManager.getInstance(context).getVersion();
            }
        } catch (Throwable e) {
            versionName = "";
        }

        // Empty or null versions become "N/A", and anything else gets the "ver. " prefix, so an
        // SDK returning "1.2.3" is reported as "ver. 1.2.3".
        if (TextUtils.isEmpty(versionName)) {
            versionName = "N/A";
        } else {
            versionName = "ver. " + versionName;
        }
        return versionName;
    }

    // Reads a static field by reflection; returns an empty string on any failure.
    private static String readStaticFieldValue(String className, String fieldName) {
        try {
            // Class.forName loads and initializes the class, so the SDK's static initializers can
            // run during this lookup.
            Class<?> sdkClass = Class.forName(className);
            Field versionField = sdkClass.getDeclaredField(fieldName);
            // Access checks are turned off so a private or package-private field can still be
            // read.
            versionField.setAccessible(true);
            // For a static field, Field.get ignores its argument, so passing the Class object
            // works. A null field value throws NullPointerException at toString, and the catch
            // below turns that into an empty string.
            return versionField.get(sdkClass).toString();
        } catch (Throwable th) {
            return "";
        }
    }
}
