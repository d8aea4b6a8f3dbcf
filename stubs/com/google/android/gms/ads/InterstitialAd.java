/*
 * Stand-in for the ad service's full-screen ad (not served by any registry reached here). It
 * never has an ad: a request is only logged under "Ads", isLoaded() answers false and the
 * listener is never called.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "interstitial requested for " + adUnitId + "; no ad service here");
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing here, while the real one shows a loaded ad full screen.
     */
    public void show() {
    }
}
