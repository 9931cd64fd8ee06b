/*
 * Runs one interstitial ad as a whole screen. onCreate creates the ad, attaches a listener and
 * starts loading, and from then on the listener drives the screen: it shows the ad once loaded and
 * finishes the activity when loading fails or the ad is closed.
 */
package com.cyrobex.candycamera.sweetselfie;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The gift screen: loads an interstitial ad and shows it once it is loaded. It closes when the ad is
 * closed or none can be had.
 */
public class MainGiftActivity extends AppCompatActivity {
    /**
     * Kept as a field so the listener, called back later, shows the same ad object that was
     * loaded.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                finish();
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });
        // The listener is attached before this call, so the load result always reaches it.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
