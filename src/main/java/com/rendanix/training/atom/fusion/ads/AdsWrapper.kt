/*
 * Network-neutral contract for checking, showing and releasing one interstitial ad.
 */
package com.rendanix.training.atom.fusion.ads

interface AdsWrapper {
    fun isLoaded(): Boolean
    fun show()
    fun onDestroy()
}
