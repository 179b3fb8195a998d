/*
 * On attach, has the given view check for a reminder gift and then open the main menu, in that
 * order.
 */
package com.rendanix.training.atom.fusion.screen.splash.presenter

import com.rendanix.training.atom.fusion.screen.base.presenter.BasePresenter
import com.rendanix.training.atom.fusion.screen.splash.view.SplashView

class SplashPresenter<V : SplashView> : BasePresenter<V>() {

    override fun onAttach(view: V?) {
        super.onAttach(view)
        view?.checkForGift()
        view?.openMainMenu()
    }

}
