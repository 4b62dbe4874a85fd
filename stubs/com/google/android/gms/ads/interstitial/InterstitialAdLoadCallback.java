/*
 * Stand-in for Google Mobile Ads, which no registry here serves: told when an ad has loaded.
 */
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
