package net.nend.android;

import android.app.Activity;

/** Stand-in for the nend SDK's NendAdVideo: the common type of nend video ads passed to listeners. */
public interface NendAdVideo {
    void loadAd();

    boolean isLoaded();

    void showAd(Activity activity);

    void releaseAd();
}
