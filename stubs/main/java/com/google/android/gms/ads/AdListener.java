// Stand-in for AdMob's AdListener (com.google.android.gms.ads), which no registry here serves:
// the callbacks that AndroidLauncher overrides, empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
