/*
 * Presents the main menu: attaching asks the view to start its providers, and detaching stops them
 * and hides the loading dialog before the base detach runs. onCreate shows the stored
 * standard-mode best score and starts the gift timer. Clicks are forwarded to view navigation.
 */
package com.rendanix.training.atom.fusion.screen.menu.presenter

import android.preference.PreferenceManager
import com.rendanix.training.atom.fusion.App
import com.rendanix.training.atom.fusion.provider.AdsProvider
import com.rendanix.training.atom.fusion.provider.DataProvider
import com.rendanix.training.atom.fusion.screen.base.presenter.BasePresenter
import com.rendanix.training.atom.fusion.screen.menu.view.MenuView

const val TUTORIAL_SHOWN: String = "tutorial_shown"

class MenuPresenter<V : MenuView> constructor(
    private val dataProvider: DataProvider,
    private val adsProvider: AdsProvider
) : BasePresenter<V>() {

    override fun onAttach(view: V?) {
        super.onAttach(view)

        getView()?.initProviders()
    }

    override fun onDetach() {
        getView()?.stopProviders()
        getView()?.hideLoadingDialog()

        super.onDetach()
    }

    fun onCreate() {
        getView()?.setHighestScore(dataProvider.getUser().standardModeScore.toString())
        getView()?.startGiftsTimer()
    }

    fun onPlayClick() {
        // Every play click starts the tutorial until the tutorial's last step writes true under
        // TUTORIAL_SHOWN. A missing key reads as false.
        if (!PreferenceManager.getDefaultSharedPreferences(App.instance).getBoolean(TUTORIAL_SHOWN, false)) {
            getView()?.startTutorial()
        } else {
            getView()?.startNormalGame()
        }
    }

    fun onSettingsClick() {
        getView()?.openSettings()
    }

    fun onLeaderboardClick() {
        getView()?.showLeaderboard()
    }

}
