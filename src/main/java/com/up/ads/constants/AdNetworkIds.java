/*
 * Gathers string constants, in four groups, that the SDK uses to name networks, their SDK dex
 * files, the classes that mark an SDK as present and the static fields that carry an SDK's
 * version. Nothing here is computed: the values are plain literals or aliases of other constants,
 * so a name compared with equals matches whichever alias produced it. SdkDebugActivity lists seven
 * of these network names after the AdNetwork names.
 */
package com.up.ads.constants;

/**
 * Network names, SDK dex file names, presence-check class names and version fields of the
 * networks that are not in AdNetwork, or that SdkVersionChecker looks up by class name.
 */
public class AdNetworkIds {
    // Network names. Two constants that name one network hold the same value.
    public static final String GDT = "gdt";
    /**
     * An alias of GDT, not a separate name: both hold the same string, so code that checks for
     * either one matches the same network.
     */
    public static final String QQ_AD_TYPE = GDT;
    public static final String TOUTIAO = "toutiao";
    /**
     * Same value as TOUTIAO; the addon below has its own name, so it is listed and checked apart
     * from it.
     */
    public static final String TTAD_TYPE = TOUTIAO;
    public static final String TTAD_ADDON_TYPE = "toutiao_addon";
    public static final String BAIDU = "baidu";
    /**
     * Alias of BAIDU, in the same way as the two above.
     */
    public static final String BAIDU_TYPE = BAIDU;
    public static final String SIGMOB = "sigmob";
    /**
     * From here down, the names have no AdNetwork constant. SdkDebugActivity adds ONEWAY_TYPE,
     * FIELD_VERSIONED_SDK_TYPE and UNVERSIONED_SDK_TYPE by hand, and the later ones are not in its
     * list.
     */
    public static final String ONEWAY_TYPE = "oneway";
    public static final String FIELD_VERSIONED_SDK_TYPE = "field_versioned_sdk";
    public static final String UNVERSIONED_SDK_TYPE = "unversioned_sdk";
    public static final String SECONDARY_ID_NETWORK = "secondary_id_network";
    public static final String VARIANT_NETWORK = "variant_network";
    public static final String INTERSTITIAL_VARIANT_NETWORK = "interstitial_variant_network";
    public static final String INSTANCE_ID_NETWORK = "instance_id_network";
    public static final String CHANNEL_NETWORK = "channel_network";
    public static final String PLAIN_REWARD_NETWORK = "plain_reward_network";

    // Dex files that carry each SDK.
    public static final String ADCOLONY_DEX = "dex_adcolony.jar";
    public static final String APPLOVIN_DEX = "dex_applovin.jar";
    public static final String CORE_SDK_DEX = "dex_core_sdk.jar";
    public static final String VUNGLE_DEPENDENCY_DEX = "dex_vungle_dependency.jar";
    public static final String UNITY_DEX = "dex_unity.jar";
    public static final String VUNGLE_DEX = "dex_vungle.jar";
    public static final String CHARTBOOST_DEX = "dex_chartboost.jar";
    public static final String PLAYABLEADS_DEX = "dex_playableads.jar";
    public static final String IRONSOURCE_DEX = "dex_ironsource.jar";
    public static final String VK_DEX = "dex_vk.jar";
    public static final String MAIO_DEX = "dex_maio.jar";
    public static final String NEND_DEX = "dex_nend.jar";
    public static final String AMAZON_DEX = "dex_amazon.jar";
    public static final String FIELD_VERSIONED_SDK_DEX = "dex_field_versioned_sdk.jar";
    public static final String ONEWAY_DEX = "dex_oneway.jar";
    /**
     * Every dex name follows the pattern dex_<name>.jar; for the gdt network the file is
     * dex_gdt.jar, although its constant is named QQ_AD_DEX.
     */
    public static final String QQ_AD_DEX = "dex_gdt.jar";
    public static final String UNVERSIONED_SDK_DEX = "dex_unversioned_sdk.jar";
    public static final String BAIDU_DEX = "dex_baidu.jar";

    // Classes whose presence tells that an SDK is in the app.
    public static final String ADMOB_CLASS = "com.google.android.gms.ads.AdView";
    /**
     * ADMOB_CLASS and the next three name classes of one SDK. CORE_SDK, PLAYABLEADS,
     * PLAYABLEADS_INNER and QQ_AD likewise have more than one class each.
     */
    public static final String ADMOB_SECOND_CLASS = "com.google.android.gms.ads.AdRequest";
    public static final String ADMOB_THIRD_CLASS = "com.google.android.gms.ads.MobileAds";
    public static final String ADMOB_FOURTH_CLASS = "com.google.ads.mediation.admob.AdMobAdapter";
    /**
     * ADMOB_NEW's marker sits in the same package tree as the four admob classes above.
     */
    public static final String ADMOB_NEW_CLASS = "com.google.android.gms.ads.rewarded.RewardedAd";
    public static final String CORE_SDK_CLASS = "com.facebook.ads.Ad";
    public static final String CORE_SDK_SECOND_CLASS = "com.facebook.ads.AdError";
    public static final String CORE_SDK_THIRD_CLASS = "com.facebook.ads.AdListener";
    public static final String CORE_SDK_FOURTH_CLASS = "com.facebook.ads.AdSize";
    public static final String FACEBOOK_CLASS = "com.facebook.ads.AdView";
    /**
     * FACEBOOK_EXO_CLASS lies outside the com.facebook.ads package, unlike the constants around
     * it.
     */
    public static final String FACEBOOK_EXO_CLASS = "com.google.android.exoplayer2.ExoPlayer";
    public static final String VUNGLE_CLASS = "com.vungle.warren.Vungle";
    public static final String VUNGLE_DEPENDENCY_CLASS = "com.vungle.warren.VungleApiClient";
    public static final String ADCOLONY_CLASS = "com.adcolony.sdk.AdColony";
    public static final String UNITY_CLASS = "com.unity3d.ads.UnityAds";
    public static final String APPLOVIN_CLASS = "com.applovin.sdk.AppLovinSdk";
    public static final String PLAYABLEADS_CLASS = "com.playableads.PlayableAds";
    public static final String PLAYABLEADS_SECOND_CLASS = "com.playableads.PlayLoadingListener";
    /**
     * The inner variant uses the same class names one package deeper, so the two variants can be
     * told apart by package alone.
     */
    public static final String PLAYABLEADS_INNER_CLASS = "com.playableads.inner.PlayableAds";
    public static final String PLAYABLEADS_INNER_SECOND_CLASS = "com.playableads.inner.PlayLoadingListener";
    public static final String CHARTBOOST_CLASS = "com.chartboost.sdk.Chartboost";
    public static final String IRONSOURCE_CLASS = "com.ironsource.mediationsdk.utils.IronSourceUtils";
    public static final String VK_CLASS = "com.my.target.ads.MyTargetView";
    public static final String MAIO_CLASS = "jp.maio.sdk.android.MaioAds";
    public static final String NEND_CLASS = "net.nend.android.NendAdRewardedVideo";
    public static final String AMAZON_CLASS = "com.amazon.device.ads.AdLayout";
    public static final String FIELD_VERSIONED_SDK_CLASS = "com.fieldversioned.sdk.Ads";
    public static final String ONEWAY_CLASS = "mobi.oneway.sdk.OnewaySdk";
    public static final String TTAD_CLASS = "com.bytedance.sdk.openadsdk.TTAdSdk";
    public static final String TTAD_ADDON_CLASS = "com.bytedance.sdk.openadsdk.addon.TTAddon";
    public static final String QQ_AD_BASE_CLASS = "com.qq.e.comm.managers.status.SDKStatus";
    public static final String QQ_AD_CLASS = "com.qq.e.ads.rewardvideo.RewardVideoAD";
    public static final String UNVERSIONED_SDK_CLASS = "com.unversioned.sdk.Ads";
    public static final String BAIDU_CLASS = "com.baidu.mobads.AdView";
    public static final String SIGMOB_CLASS = "com.sigmob.windad.WindAds";

    // Static fields that hold an SDK's version.
    public static final String VERSION_FIELD = "VERSION_NAME";
    public static final String VUNGLE_VERSION_CLASS = "com.vungle.warren.BuildConfig";
    public static final String PLAYABLEADS_VERSION_CLASS = "com.playableads.BuildConfig";
    public static final String FACEBOOK_VERSION_CLASS = "com.facebook.ads.BuildConfig";
    /**
     * Points at the same class as APPLOVIN_CLASS rather than at a BuildConfig, and it is paired
     * with APPLOVIN_VERSION_FIELD instead of VERSION_FIELD.
     */
    public static final String APPLOVIN_VERSION_CLASS = "com.applovin.sdk.AppLovinSdk";
    /**
     * VERSION_FIELD is the default field name; this constant and FIELD_VERSIONED_SDK_VERSION_FIELD
     * name a different field for their classes.
     */
    public static final String APPLOVIN_VERSION_FIELD = "VERSION";
    public static final String VK_VERSION_CLASS = "com.my.target.common.MyTargetVersion";
    public static final String FIELD_VERSIONED_SDK_VERSION_CLASS = "com.fieldversioned.sdk.BuildConfig";
    /**
     * Pairs with FIELD_VERSIONED_SDK_VERSION_CLASS in the same way that APPLOVIN_VERSION_FIELD
     * pairs with its class.
     */
    public static final String FIELD_VERSIONED_SDK_VERSION_FIELD = "SDK_VERSION";
}
