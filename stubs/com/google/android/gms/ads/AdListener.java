/*
 * Stand-in for the ad service's ad listener. There is no ad network here (see InterstitialAd).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
