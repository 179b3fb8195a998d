/*
 * Hooks each screen implements to start and stop providers and refresh its UI.
 */
package com.rendanix.training.atom.fusion.screen.base.view

interface BaseView {
    fun initProviders()

    fun stopProviders()

    fun updateUi()
}
