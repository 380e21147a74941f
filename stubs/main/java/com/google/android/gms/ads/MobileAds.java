// Stand-in for AdMob's MobileAds (com.google.android.gms.ads): there is no ad service to set up,
// so initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
