/*
 * Stand-in for the ad service's request (not served by any registry reached here): the Builder
 * calls that the app makes, and nothing else.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * The id is ignored here, while the real builder records a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
