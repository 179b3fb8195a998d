/*
 * Callback an ad wrapper invokes after the user dismisses an interstitial.
 */
package com.rendanix.training.atom.fusion.ads

interface AdCloseListener {
    fun onAdClosed()
}
