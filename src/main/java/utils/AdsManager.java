/*
 * A shared instance loads and holds one interstitial ad. Its dismissal handler is the only place
 * that clears the ad, so load fetches a new one only after the held ad has been shown and closed.
 */
package utils;

import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import storage.Prefs;
import time.TimeKeys;

/** One loaded interstitial; a closed one counts under today's key, then the callback completes. */
public class AdsManager {
    public static AdsManager instance;
    public InterstitialAd interstitialAd;
    /**
     * Optional; while it is null, a dismissal only clears and counts the ad.
     */
    public AdLoadCallback callback;

    public static AdsManager getInstance() {
        // Created on first use; the tests set instance to null to start fresh.
        if (instance == null) instance = new AdsManager();
        return instance;
    }

    public void load(Context context) {
        // Does nothing while an ad is held.
        if (interstitialAd != null) return;
        InterstitialAd.load(context, "interstitial", new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                        String key = TimeKeys.fromMillis(System.currentTimeMillis());
                        // Reads the day's count, 0 if absent, and stores one more: a third
                        // dismissal in one day stores 3.
                        Prefs.put(key, Prefs.get(key, 0) + 1);
                        // false tells the callback the ad did not fail to load.
                        if (callback != null) callback.onComplete(false);
                    }
                });
            }
        });
    }

    public interface AdLoadCallback {
        void onComplete(boolean isLoadingFailed);
    }
}
