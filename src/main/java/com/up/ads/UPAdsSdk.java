/*
 * Holds the SDK's process-wide state in static fields and gives the entry points for the user's
 * privacy answer and the EEA check. init must run first: getContext, and through it the
 * preferences and DensityUtils, read the context it stores, and the privacy dialog needs the
 * activity it may keep. The privacy calls hand off to AccessPrivacyInfoManager, which stores the
 * answer in the preferences file named by PREFS_NAME. The EEA check reads the SIM or locale
 * country and reports through a callback.
 */
package com.up.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum;
import com.up.ads.util.thread.MainThreadRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The SDK's start and its app-wide state: the application context, the game's activity, the
 * customer id and the user's privacy answers.
 */
public class UPAdsSdk {
    /**
     * Log tag shared by BaseAdapter, BaseProxy and the other SDK classes.
     */
    public static final String TAG = "UPAdsSdk";
    /**
     * One private preferences file holds both the privacy answer and the A/B test profile that
     * BaseProxy saves.
     */
    private static final String PREFS_NAME = "upads_sdk";
    // EU member states and the other EEA countries.
    private static final Set<String> EEA_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO"));

    private static Context context;
    /**
     * Set only when init is given an Activity; the privacy dialog cannot show without it.
     */
    private static Activity activity;
    private static String customerId;

    public interface UPAccessPrivacyInfoStatusCallBack {
        void onAccessPrivacyInfoAccepted();

        void onAccessPrivacyInfoDefined();
    }

    public interface UPEuropeanUnionUserCheckCallBack {
        void isEuropeanUnionUser(boolean isEuropeanUnionUser);
    }

    public static void init(Context context) {
        // The application context is stored rather than the argument, so getContext stays usable
        // for the whole process even when an Activity was passed in.
        UPAdsSdk.context = context.getApplicationContext();
        // A later init with a non-Activity context keeps the activity stored earlier.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static void setCustomerId(String customerId) {
        UPAdsSdk.customerId = customerId;
    }

    public static String getCustomerId() {
        return customerId;
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void updateAccessPrivacyInfoStatus(Context context, UPAccessPrivacyInfoStatusEnum status) {
        AccessPrivacyInfoManager.updateAccessPrivacyInfoStatus(context, status);
    }

    public static UPAccessPrivacyInfoStatusEnum getAccessPrivacyInfoStatus(Context context) {
        return AccessPrivacyInfoManager.getAccessPrivacyInfoStatus(context);
    }

    /**
     * Answers a known status at once. While it is unknown, a dialog on the game's activity asks
     * the user, and the answer is saved before it is reported.
     */
    public static void notifyAccessPrivacyInfoStatus(final Context context, final UPAccessPrivacyInfoStatusCallBack callBack) {
        UPAccessPrivacyInfoStatusEnum status = getAccessPrivacyInfoStatus(context);
        if (status == UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted) {
            callBack.onAccessPrivacyInfoAccepted();
        } else if (status == UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined) {
            callBack.onAccessPrivacyInfoDefined();
        } else if (activity != null) {
            // AlertDialog must be built and shown on the main thread; when called off it, the
            // dialog is posted and this method returns before the user answers.
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button accepts; the negative one stores
                            // UPAccessPrivacyInfoStatusDefined.
                            boolean accepted = which == DialogInterface.BUTTON_POSITIVE;
                            updateAccessPrivacyInfoStatus(context, accepted
                                    ? UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted
                                    : UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined);
                            if (accepted) {
                                callBack.onAccessPrivacyInfoAccepted();
                            } else {
                                callBack.onAccessPrivacyInfoDefined();
                            }
                        }
                    };
                    // Not cancelable, so the back key and outside taps do not close it; the dialog
                    // ends only through one of the two buttons, and each of them reports.
                    new AlertDialog.Builder(activity)
                            .setTitle("Privacy policy")
                            .setMessage("Do you accept personalised ads and the collection of data they need?")
                            .setPositiveButton("Accept", answer)
                            .setNegativeButton("Decline", answer)
                            .setCancelable(false)
                            .show();
                }
            });
        }
    }

    /**
     * Decides from the SIM's country, or from the locale's when the SIM gives none.
     */
    public static void isEuropeanUnionUser(Context context, UPEuropeanUnionUserCheckCallBack callBack) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service is treated like a SIM with no country.
        String country = telephonyManager == null ? null : telephonyManager.getSimCountryIso();
        // TextUtils.isEmpty covers both null and an empty string.
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Upper-casing with Locale.US keeps the match independent of the device language. Example:
        // SIM "fr" gives "FR" and true; no SIM and a default locale of en_US gives "US" and false;
        // a locale with no country gives an empty string and false.
        callBack.isEuropeanUnionUser(EEA_COUNTRIES.contains(country.toUpperCase(Locale.US)));
    }
}
