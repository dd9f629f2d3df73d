package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationAdapter;

/** Stand-in for the AdMob SDK's AdMobAdapter: the key for AdMob's own request extras. */
public final class AdMobAdapter implements MediationAdapter {
}
