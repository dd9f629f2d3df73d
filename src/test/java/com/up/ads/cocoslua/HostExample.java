/*
 * A Cocos2d-x game Activity has to exist before LuaProxy.initSDKByZone, because LuaProxyTest shows
 * init fails without one. Every Lua function registered here prints its value and bumps one shared
 * counter. The script waits on that counter's running total, so each waitForAnswers threshold
 * counts all answers so far. The banner part uses AdapterFactory and BannerAdapter directly, with
 * no Lua involved.
 */
package com.up.ads.cocoslua;

import static com.up.ads.TestSupport.waitFor;

import android.app.Activity;

import com.up.ads.adapter.banners.BannerAdapter;
import com.up.ads.adapter.common.AdNetwork;
import com.up.ads.adapter.common.AdType;
import com.up.ads.adapter.common.AffiliateInfo;
import com.up.ads.adapter.factory.AdapterFactory;
import com.up.ads.adapter.factory.BannerCallback;
import com.up.ads.constants.AdNetworkIds;
import com.up.ads.unity.BaseProxy;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Example host, left out of the plain test run: does a Cocos2d-x game's part (its activity, the
 * Lua functions and the LuaProxy calls a Lua script makes), loads one interstitial placement from
 * the game's Java side and one banner from AdapterFactory, and prints what Lua and the banner
 * callback receive. Run: mvn -B test -Dtest=HostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Incremented by every registered Lua function, whatever its name, so it is a running total of
     * all answers.
     */
    private final AtomicInteger answers = new AtomicInteger();

    private int luaFunction(String name) {
        // The returned int is the bridge handle that LuaProxy calls take in place of a Lua
        // function.
        return Cocos2dxLuaJavaBridge.registerLuaFunction(value -> {
            System.out.println("Lua " + name + " <- " + value);
            answers.incrementAndGet();
        });
    }

    /**
     * Thresholds are cumulative. Passing a count below the current total returns as soon as
     * waitFor checks.
     */
    private void waitForAnswers(int count) {
        waitFor(() -> answers.get() >= count);
    }

    @Test
    public void run() {
        Activity game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        LuaProxy.initSDKByZone(1, luaFunction("init"));
        LuaProxy.setInvokeDelegate(luaFunction("delegate"));
        // Setting status 1 before notifyAccessPrivacyInfoStatus makes the privacy answer immediate
        // instead of showing the consent dialog.
        LuaProxy.updateAccessPrivacyInfoStatus(1);
        LuaProxy.notifyAccessPrivacyInfoStatus(luaFunction("privacy"));

        AffiliateInfo placement = new AffiliateInfo(AdType.INTERSTITIAL);
        placement.networkName = AdNetworkIds.GDT;
        placement.appId = "example-app";
        placement.instanceId = "level-end-video";
        BaseProxy.loadInterstitial("level_end", placement);
        // Three answers so far: the init result, the privacy status, and the load result sent to
        // the delegate.
        waitForAnswers(3);
        LuaProxy.isInterstitialReadyForLua("level_end", luaFunction("ready"));
        // One more answer, the readiness reply.
        waitForAnswers(4);
        LuaProxy.showInterstitialForLua("level_end");
        // Two more answers, expected from the delegate after the show.
        waitForAnswers(6);

        BannerAdapter banner = AdapterFactory.createAdapter(game, AdNetwork.ADMOB.getKey());
        AffiliateInfo bannerInfo = new AffiliateInfo(AdType.BANNER);
        bannerInfo.networkName = AdNetwork.ADMOB.getName();
        bannerInfo.slotId = "example-banner-slot";
        // The banner needs its AffiliateInfo set before load2. The listener passed to
        // setBannerListener is the click callback.
        banner.setAffInfo(bannerInfo);
        banner.setBannerListener(() -> System.out.println("banner clicked"));
        banner.load2(new BannerCallback() {
            @Override
            public void onLoaded() {
                System.out.println("banner loaded: " + banner.getNetworkName());
            }

            @Override
            public void onFailed(String msg) {
                System.out.println("banner failed: " + msg);
            }
        });
        // Taps the banner view, then releases the adapter with destroy2.
        banner.getView().performClick();
        banner.destroy2();
    }
}
