/*
 * Stand-in for the ad service's listener (not served by any registry reached here). Only the
 * callback that the app overrides; the stand-in never has an ad, so it is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
