package com.google.android.gms.ads.mediation;

/** Stand-in for the AdMob SDK's MediationAdapter: the type that keys network extras. */
public interface MediationAdapter {
}
