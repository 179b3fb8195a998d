/*
 * Screen operations for the menu presenter: score display, the loading dialog, the gift timer, and
 * navigation to tutorial, game, settings and leaderboard.
 */
package com.rendanix.training.atom.fusion.screen.menu.view

import com.rendanix.training.atom.fusion.screen.base.view.BaseView

interface MenuView : BaseView {

    fun setHighestScore(score: String)

    fun showLeaderboard()

    fun showLoadingDialog()

    fun hideLoadingDialog()

    fun startTutorial()

    fun openSettings()

    fun startNormalGame()

    fun startGiftsTimer()

}
