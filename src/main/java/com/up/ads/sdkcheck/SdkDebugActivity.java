/*
 * Builds its view in code, with no layout resource: a title from the intent's ad-type extra, then
 * one TextView per network name, all inside a ScrollView. networkNames sets the order: the
 * AdNetwork constants in declaration order, then seven names from AdNetworkIds. Each line's
 * version comes from SdkVersionChecker.getSdkVersion, called with this activity and that name.
 */
package com.up.ads.sdkcheck;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.up.ads.adapter.common.AdNetwork;
import com.up.ads.constants.AdNetworkIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug screen for one ad type: a line per network SdkVersionChecker knows, with its SDK version
 * or "N/A".
 */
public class SdkDebugActivity extends Activity {
    /**
     * BaseProxy fills this extra with an AdType name such as REWARDVIDEO; when the extra is
     * missing, the title reads "null SDK versions".
     */
    public static final String EXTRA_AD_TYPE = "ad_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout lines = new LinearLayout(this);
        lines.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText(getIntent().getStringExtra(EXTRA_AD_TYPE) + " SDK versions");
        lines.addView(title);
        for (String name : networkNames()) {
            TextView line = new TextView(this);
            line.setText(name + ": " + SdkVersionChecker.getSdkVersion(this, name));
            lines.addView(line);
        }
        ScrollView scrollView = new ScrollView(this);
        // A ScrollView takes only one child, so the lines go in a single vertical LinearLayout
        // that scrolls as a whole.
        scrollView.addView(lines);
        setContentView(scrollView);
    }

    private static List<String> networkNames() {
        List<String> names = new ArrayList<>();
        for (AdNetwork network : AdNetwork.values()) {
            names.add(network.getName());
        }
        names.add(AdNetworkIds.FIELD_VERSIONED_SDK_TYPE);
        names.add(AdNetworkIds.ONEWAY_TYPE);
        names.add(AdNetworkIds.TTAD_TYPE);
        names.add(AdNetworkIds.TTAD_ADDON_TYPE);
        names.add(AdNetworkIds.QQ_AD_TYPE);
        names.add(AdNetworkIds.UNVERSIONED_SDK_TYPE);
        names.add(AdNetworkIds.BAIDU_TYPE);
        return names;
    }
}
