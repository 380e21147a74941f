// Stand-in for AdMob's AdView (com.google.android.gms.ads): AndroidLauncher only declares fields
// of this type, so it holds nothing.
package com.google.android.gms.ads;

public class AdView {
}
