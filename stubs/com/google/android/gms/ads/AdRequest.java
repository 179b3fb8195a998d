// Stand-in for AdMob's AdRequest (com.google.android.gms.ads); ads are a service that can't be had
// here.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code the ad network gives for a request it can't serve, such as a blank unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
