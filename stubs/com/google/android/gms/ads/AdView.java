/*
 * Stand-in for the ad service's banner view (not served by any registry reached here). It sits
 * in the layout, takes no room and never has an ad; a request is only logged under "Ads".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "banner requested; no ad service here");
    }
}
