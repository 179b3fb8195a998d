/*
 * Callbacks SplashPresenter makes on attach: the gift check, then the menu.
 */
package com.rendanix.training.atom.fusion.screen.splash.view

import com.rendanix.training.atom.fusion.screen.base.view.BaseView

interface SplashView : BaseView {

    fun checkForGift()

    fun openMainMenu()

}
