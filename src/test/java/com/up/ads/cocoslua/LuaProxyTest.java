/*
 * Exercises the LuaProxy bridge that a Cocos2d-x Lua script uses. The bridge covers SDK init, the
 * event delegate, customer id, privacy status and its dialog, EU detection, ABT config, focus,
 * debug screens and interstitial readiness and show. Each Lua function is a handle from
 * Cocos2dxLuaJavaBridge whose answers land in the lua list. The tests also check that LuaProxy
 * releases each one-shot handle after answering. LuaProxy, BaseProxy and Cocos2dxActivity keep
 * their state in static fields, so resetBridge sets those back by reflection before each test.
 * Most tests begin with startGame, which creates the game activity and completes init.
 */
package com.up.ads.cocoslua;

import static com.up.ads.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.common.AdType;
import com.up.ads.adapter.common.AffiliateInfo;
import com.up.ads.sdkcheck.SdkDebugActivity;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.unity.BaseProxy;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LuaProxyTest {
    /**
     * Values delivered to every Lua function registered through luaFunction, in arrival order.
     */
    private final List<String> lua = new ArrayList<>();

    @Before
    public void resetBridge() throws Exception {
        // These flags and handles live in static fields, so without this reset one test's init,
        // delegate or pending readiness query would carry into the next.
        for (String name : new String[]{"hasInited", "isLuaCallbackValid", "isWaitingInterReady"}) {
            setStatic(LuaProxy.class, name, false);
        }
        setStatic(LuaProxy.class, "luaCallback", 0);
        setStatic(LuaProxy.class, "mInterReadyLuaCallback", 0);
        setStatic(BaseProxy.class, "proxyCallback", null);
        setStatic(Cocos2dxActivity.class, "sContext", null);
        BaseProxy.setActivity(null);
    }

    @After
    public void fill() {
        StandIn.noFill = false;
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private int luaFunction() {
        // Each call registers a new handle, and all of them append to the same lua list.
        return Cocos2dxLuaJavaBridge.registerLuaFunction(lua::add);
    }

    private static boolean released(int handle) {
        // A return of -1 is taken to mean the proxy had already released this handle.
        return Cocos2dxLuaJavaBridge.releaseLuaFunction(handle) == -1;
    }

    /**
     * Creates the Activity first, because init without one answers "fail". The init handle must
     * already be released, and lua is cleared so later indexes start at 0.
     */
    private ActivityController<Cocos2dxActivity> startGame() {
        ActivityController<Cocos2dxActivity> game = Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        int init = luaFunction();
        LuaProxy.initSDKByZone(1, init);
        assertTrue(released(init));
        lua.clear();
        return game;
    }

    @Test
    public void initFindsTheGameActivityStartsTheSdkAndAnswersEveryCall() {
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        int first = luaFunction();
        LuaProxy.initSDKByZone(1, first);
        // Init switches the SDK to the application context, not the activity itself.
        assertEquals(RuntimeEnvironment.getApplication(), UPAdsSdk.getContext());
        int second = luaFunction();
        // A second init is answered too, so each caller gets "success" and both handles are
        // released.
        LuaProxy.initSDKByZone(1, second);
        waitFor(() -> lua.size() == 2);
        assertEquals(List.of("success", "success"), lua);
        assertTrue(released(first) && released(second));
    }

    @Test
    public void withoutAnActivityInitFailsAndPrivacyAnswersZero() {
        int init = luaFunction();
        LuaProxy.initSDKByZone(1, init);
        int privacy = luaFunction();
        LuaProxy.notifyAccessPrivacyInfoStatus(privacy);
        // With no activity, init answers "fail" and an unset privacy status answers "0" right
        // away, with no dialog.
        assertEquals(List.of("fail", "0"), lua);
        assertTrue(released(init) && released(privacy));
    }

    @Test
    public void sdkEventsReachTheLatestDelegate() {
        startGame();
        int first = luaFunction();
        LuaProxy.setInvokeDelegate(first);
        // Passing the same handle twice must not release it, or the first load's event would never
        // arrive.
        LuaProxy.setInvokeDelegate(first);
        BaseProxy.loadInterstitial("p1", interstitial("unknown"));
        waitFor(() -> lua.size() == 1);
        // Delegate messages use the form callname:<event>,cpadsid:<placement>,message:<detail>.
        assertEquals("callname:onLoadFailed,cpadsid:p1,message:no adapter for unknown", lua.get(0));

        int second = luaFunction();
        LuaProxy.setInvokeDelegate(second);
        BaseProxy.loadInterstitial("p2", interstitial("unknown"));
        waitFor(() -> lua.size() == 2);
        assertEquals("callname:onLoadFailed,cpadsid:p2,message:no adapter for unknown", lua.get(1));
        // Replacing the delegate releases the old handle, while the current one stays held.
        assertTrue(released(first));
        assertFalse(released(second));
    }

    @Test
    public void customerIdAndPrivacyStatusAreKept() {
        startGame();
        LuaProxy.setCustomerIdForLua("customer-1");
        assertEquals("customer-1", UPAdsSdk.getCustomerId());

        // Codes 1 and 2 are stored as given, but 5 reads back as 0. Only code 1 counts as accepted
        // privacy info.
        int[] codes = {1, 2, 5};
        int[] answers = {1, 2, 0};
        for (int i = 0; i < codes.length; i++) {
            LuaProxy.updateAccessPrivacyInfoStatus(codes[i]);
            assertEquals(answers[i], LuaProxy.getAccessPrivacyInfoStatus());
            assertEquals(codes[i] == 1, AccessPrivacyInfoManager.isPrivacyInfoAccepted(UPAdsSdk.getContext()));
        }
    }

    @Test
    public void privacyIsAnsweredAtOnceWhenKnownAndAskedWhenUnknown() {
        startGame();
        LuaProxy.updateAccessPrivacyInfoStatus(2);
        // A known status (2) is answered at once with its number as text.
        LuaProxy.notifyAccessPrivacyInfoStatus(luaFunction());
        assertEquals(List.of("2"), lua);

        LuaProxy.updateAccessPrivacyInfoStatus(0);
        // Status 0 is unknown, so a consent dialog is shown instead. The positive button answers
        // "1" and stores 1.
        LuaProxy.notifyAccessPrivacyInfoStatus(luaFunction());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> lua.size() == 2);
        assertEquals("1", lua.get(1));
        assertEquals(1, LuaProxy.getAccessPrivacyInfoStatus());

        LuaProxy.updateAccessPrivacyInfoStatus(0);
        LuaProxy.notifyAccessPrivacyInfoStatus(luaFunction());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> lua.size() == 3);
        assertEquals("2", lua.get(2));
        assertEquals(2, LuaProxy.getAccessPrivacyInfoStatus());
    }

    @Test
    public void europeanUnionUserIsToldBySimElseLocale() {
        startGame();
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // SIM "de" gives true and "us" gives false, so the SIM country decides whenever it is set.
        shadowOf(telephony).setSimCountryIso("de");
        LuaProxy.isEuropeanUnionUser(luaFunction());
        shadowOf(telephony).setSimCountryIso("us");
        LuaProxy.isEuropeanUnionUser(luaFunction());
        // With an empty SIM country the default locale decides. France gives true. The default is
        // restored in finally because it is global to the JVM.
        shadowOf(telephony).setSimCountryIso("");
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            LuaProxy.isEuropeanUnionUser(luaFunction());
            waitFor(() -> lua.size() == 3);
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(List.of("true", "false", "true"), lua);
    }

    @Test
    public void abtConfigIsSavedAsOneJsonObject() throws Exception {
        startGame();
        // The seven arguments map in order to gameAccountId, completeTask, isPaid,
        // promotionChannelName, gender, age and tags, all in one JSON string under "abt_config".
        LuaProxy.initAbtConfigJsonForLua("acc", true, 1, "store", "f", 30, "a,b");
        waitFor(() -> UPAdsSdk.getPreferences(UPAdsSdk.getContext()).contains("abt_config"));
        JSONObject config = new JSONObject(UPAdsSdk.getPreferences(UPAdsSdk.getContext()).getString("abt_config", null));
        assertEquals("acc", config.getString("gameAccountId"));
        assertTrue(config.getBoolean("completeTask"));
        assertEquals(1, config.getInt("isPaid"));
        assertEquals("store", config.getString("promotionChannelName"));
        assertEquals("f", config.getString("gender"));
        assertEquals(30, config.getInt("age"));
        assertEquals("a,b", config.getString("tags"));
    }

    @Test
    public void pauseAndResumeOfTheGameReachFocus() {
        ActivityController<Cocos2dxActivity> game = startGame();
        // Pausing and resuming the Cocos2d-x activity is reported to BaseProxy as lost and
        // regained focus.
        game.pause();
        assertFalse(BaseProxy.hasApplicationFocus());
        game.resume();
        assertTrue(BaseProxy.hasApplicationFocus());
    }

    @Test
    public void debugScreensListEveryNetworkWithItsVersion() {
        startGame();
        LuaProxy.showRewardDebugActivity();
        LuaProxy.showInterstitialDebugActivityForLua();
        List<String> screens = new ArrayList<>();
        // Both debug activities start asynchronously, so the next started intent is polled inside
        // the wait until two have been read.
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                screens.add(screenText(next));
            }
            return screens.size() == 2;
        });
        // Sorting puts the INTERSTITIAL screen before the REWARDVIDEO one, whatever order they
        // started in.
        screens.sort(null);
        assertTrue(screens.get(0).startsWith("INTERSTITIAL SDK versions\n"));
        assertTrue(screens.get(1).startsWith("REWARDVIDEO SDK versions\n"));
        // Each line is wrapped in newlines by screenText, so these checks match whole lines: "ver.
        // <number>" for a known version and "N/A" otherwise.
        assertTrue(screens.get(1).contains("\nadmob: ver. 12451000\n"));
        assertTrue(screens.get(1).contains("\nvungle: N/A\n"));
        assertTrue(screens.get(1).contains("\ngdt: ver. "));
    }

    @Test
    public void interstitialLoadsIsReadyShowsAndSendsItsEventsToLua() {
        startGame();
        LuaProxy.setInvokeDelegate(luaFunction());
        AffiliateInfo info = interstitial("nend");
        info.apiKey = "key";
        info.spotId = 5;
        // slotIndex 3 gives the key "nend_3", which is sent as the message of every event.
        info.slotIndex = 3;
        BaseProxy.loadInterstitial("stage", info);
        waitFor(() -> lua.size() == 1);
        assertEquals("callname:onLoadSuccess,cpadsid:stage,message:nend_3", lua.get(0));

        assertEquals("true", askReady("stage"));
        LuaProxy.showInterstitialForLua("stage");
        // After the load, lua holds 1 entry, and askReady adds "true" at index 1. The show then
        // adds showed, rewarded and closed at indexes 2 to 4, for a size of 5.
        waitFor(() -> lua.size() == 5);
        assertEquals(List.of("callname:onAdShowed,cpadsid:stage,message:nend_3",
                "callname:onRewarded,cpadsid:stage,message:nend_3",
                "callname:onAdClosed,cpadsid:stage,message:nend_3"), lua.subList(2, 5));
        assertEquals("false", askReady("stage"));
    }

    @Test
    public void unknownOrUnfilledPlacementsAreNotReady() {
        startGame();
        LuaProxy.setInvokeDelegate(luaFunction());
        // Showing an unknown placement sends nothing to Lua, since its readiness "false" ends up
        // at index 0.
        LuaProxy.showInterstitialForLua("nowhere");
        assertEquals("false", askReady("nowhere"));
        StandIn.noFill = true;
        AffiliateInfo info = interstitial("gdt");
        info.appId = "app";
        info.instanceId = "inst";
        BaseProxy.loadInterstitial("stage", info);
        waitFor(() -> lua.size() == 2);
        // The failure message names GdtRewardVideoAdapter even though the placement is a gdt
        // interstitial.
        assertEquals("callname:onLoadFailed,cpadsid:stage,message:GdtRewardVideoAdapter failed with code: no ad fill", lua.get(1));
        assertEquals("false", askReady("stage"));
    }

    @Test
    public void aReadinessQueryWhileOneWaitsTakesOverItsAnswer() {
        startGame();
        int first = luaFunction();
        int second = luaFunction();
        // The second query for the same placement takes over. The first handle is released without
        // an answer, and only one "false" arrives, for the second.
        LuaProxy.isInterstitialReadyForLua("stage", first);
        LuaProxy.isInterstitialReadyForLua("stage", second);
        assertTrue(released(first));
        waitFor(() -> lua.size() == 1);
        assertEquals("false", lua.get(0));
        assertTrue(released(second));
    }

    private String askReady(String placement) {
        // The answer is read at the index where it lands, which is the list size before the query.
        int size = lua.size();
        int handle = luaFunction();
        LuaProxy.isInterstitialReadyForLua(placement, handle);
        waitFor(() -> lua.size() == size + 1);
        assertTrue(released(handle));
        return lua.get(size);
    }

    private static String screenText(Intent intent) {
        SdkDebugActivity screen = Robolectric.buildActivity(SdkDebugActivity.class, intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Expects the content root to hold a ScrollView wrapping a LinearLayout of TextViews. The
        // cast fails if that layout changes.
        LinearLayout lines = (LinearLayout) ((ScrollView) content.getChildAt(0)).getChildAt(0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.getChildCount(); i++) {
            text.append(((TextView) lines.getChildAt(i)).getText()).append('\n');
        }
        return text.toString();
    }

    private static AffiliateInfo interstitial(String network) {
        // Only the type and network name are set. Callers add whatever ids the network needs.
        AffiliateInfo info = new AffiliateInfo(AdType.INTERSTITIAL);
        info.networkName = network;
        return info;
    }
}
