// Part of the AdMob stand-in (com.google.android.gms.ads): ads can't be had here. A request with a
// unit id loads, answered on the main looper as the network answers later; a blank unit id fails,
// as the real network answers an invalid id.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class StandInAds {
    private StandInAds() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static boolean canLoad(String unitId) {
        return unitId != null && !unitId.trim().isEmpty();
    }
}
