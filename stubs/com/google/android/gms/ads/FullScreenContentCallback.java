/*
 * Stand-in for Google Mobile Ads, which no registry here serves: told when a shown ad closes.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
