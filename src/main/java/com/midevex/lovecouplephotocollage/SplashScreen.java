package com.midevex.lovecouplephotocollage;

import com.google.android.gms.ads.InterstitialAd;

/**
 * A holder for one static; it is not an activity itself.
 */
public class SplashScreen {
    // An interstitial left for the editor; nothing in this app sets it, so the editor makes its own.
    public static InterstitialAd interstitialAd;
}
