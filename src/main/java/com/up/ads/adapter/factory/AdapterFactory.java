/*
 * Turns a network name into an adapter instance: banner adapters via createAdapter and rewarded
 * ones via createRewardAdapter. Each branch requires both a name match and a positive SDK presence
 * check from SdkVersionChecker. Any name that matches no branch, or whose SDK is absent, yields
 * null. The GDT and Baidu banner paths also return null for a non-Activity context.
 */
package com.up.ads.adapter.factory;

import android.content.Context;

import com.up.ads.adapter.banners.AdMobBannerAdapter;
import com.up.ads.adapter.banners.AmazonBannerAdapter;
import com.up.ads.adapter.banners.AppLovinBannerAdapter;
import com.up.ads.adapter.banners.BannerAdapter;
import com.up.ads.adapter.banners.BaiduBannerAdapter;
import com.up.ads.adapter.banners.FacebookBannerAdapter;
import com.up.ads.adapter.banners.GdtBannerAdapter;
import com.up.ads.adapter.banners.VkBannerAdapter;
import com.up.ads.adapter.common.AdNetwork;
import com.up.ads.adapter.gdt.reward.AdmobRewardVideoAdapter;
import com.up.ads.adapter.gdt.reward.BaseAdapter;
import com.up.ads.adapter.gdt.reward.GdtRewardVideoAdapter;
import com.up.ads.adapter.gdt.reward.MaioRewardVideoAdapter;
import com.up.ads.adapter.gdt.reward.NendRewardVideoAdapter;
import com.up.ads.adapter.gdt.reward.SigmobRewardVideoAdapter;
import com.up.ads.adapter.gdt.reward.TtRewardVideoAdapter;
import com.up.ads.sdkcheck.SdkVersionChecker;
import com.up.ads.constants.AdNetworkIds;

public class AdapterFactory 
{
    /**
     * adNetwork must be non-null, because equals is called on it. Banner names are matched against
     * getKey, while the reward method matches getName.
     */
    public static BannerAdapter createAdapter(Context context, String adNetwork){
        // Branches are tried in order; a name whose SDK is missing fails its branch and, unless it
        // also equals another key, ends at the final null.
        if (adNetwork.equals(AdNetwork.ADMOB.getKey()) && SdkVersionChecker.isAdMobPresent()) {
            return new AdMobBannerAdapter();
        }else if (adNetwork.equals(AdNetwork.FACEBOOK.getKey()) && SdkVersionChecker.isFacebookPresent()) {
            return new FacebookBannerAdapter();
        }else if (adNetwork.equals(AdNetwork.VK.getKey()) && SdkVersionChecker.isVkPresent()) {
            return new VkBannerAdapter();
        }else if (adNetwork.equals(AdNetwork.APPLOVIN.getKey()) && SdkVersionChecker.isAppLovinPresent()) {
            return new AppLovinBannerAdapter();
        }else if (adNetwork.equals(AdNetwork.AMAZON.getKey()) && SdkVersionChecker.isAmazonPresent()) {
            return new AmazonBannerAdapter();
        }else if (adNetwork.equals(AdNetworkIds.GDT) && SdkVersionChecker.isQqAdPresent()) {
            // The GDT and Baidu factories give null when the context is not an Activity.
            return GdtBannerAdapter.create(context);
        }else if (adNetwork.equals(AdNetworkIds.BAIDU) && SdkVersionChecker.isBaiduPresent()) {
            return BaiduBannerAdapter.create(context);
        }

        // null covers unknown names, absent SDKs and none of the above, so callers must check it.
        return null;
    }

    /**
     * The full-screen twin of createAdapter: the rewarded adapter for a network name, only when
     * that network's SDK is present, otherwise null. admob_r placements are AdMob rewarded ads.
     */
    public static BaseAdapter createRewardAdapter(Context context, String adNetwork) {
        // Both the plain AdMob name and the admob_r name map to the adapter obtained through
        // getInstance, where other networks go through create.
        if ((adNetwork.equals(AdNetwork.ADMOB.getName()) || adNetwork.equals(AdNetwork.ADMOB_R.getName())) && SdkVersionChecker.isAdMobPresent()) {
            return AdmobRewardVideoAdapter.getInstance(context);
        } else if (adNetwork.equals(AdNetworkIds.GDT) && SdkVersionChecker.isQqAdPresent()) {
            return GdtRewardVideoAdapter.create(context);
        } else if (adNetwork.equals(AdNetwork.MAIO.getName()) && SdkVersionChecker.isMaioPresent()) {
            return MaioRewardVideoAdapter.create(context);
        } else if (adNetwork.equals(AdNetwork.NEND.getName()) && SdkVersionChecker.isNendPresent()) {
            return NendRewardVideoAdapter.create(context);
        } else if (adNetwork.equals(AdNetworkIds.SIGMOB) && SdkVersionChecker.isSigmobPresent()) {
            return SigmobRewardVideoAdapter.create(context);
        } else if (adNetwork.equals(AdNetworkIds.TOUTIAO) && SdkVersionChecker.isTTAdPresent()) {
            return TtRewardVideoAdapter.create(context);
        }
        // Reached for unmatched names or when the matched network's SDK is absent.
        return null;
    }
}
