// Stand-in for Tappx's ad error (com.tappx.sdk.android); Tappx is an ad service that can't be had
// here.
package com.tappx.sdk.android;

public enum TappxAdError {
    NO_FILL
}
