/*
 * Stand-in for Google Mobile Ads, which no registry here serves: an interstitial that loads at once
 * and, when shown, closes at once. It shows nothing and fetches nothing.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, InterstitialAdLoadCallback callback) {
        // Calls back at once, without loading. Google Mobile Ads loads asynchronously and may
        // fail.
        callback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
