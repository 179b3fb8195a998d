/*
 * Callbacks for a video ad's load success, load failure and reward.
 */
package com.rendanix.training.atom.fusion.provider

interface VideoAdListener {
    fun onRewarded()
    fun onLoaded()
    fun onFailedToLoad()
}
