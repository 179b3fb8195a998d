/*
 * Defines what a game screen must give GamePresenter. This covers board actions on atoms, lookups
 * by angle and of fusion candidates, and game state the presenter reads and writes such as score
 * and highest element. It also covers navigation, dialogs, ads and the banner lifecycle.
 */
package com.rendanix.training.atom.fusion.screen.game.view

import android.view.View
import com.rendanix.training.atom.fusion.model.Element
import com.rendanix.training.atom.fusion.screen.base.view.BaseView
import com.rendanix.training.atom.fusion.ui.AtomView

interface GameView : BaseView {

    fun spawnStartAtoms()

    /**
     * GamePresenter compares its size with its 19-atom limit to decide on game end.
     */
    var atoms: MutableList<AtomView>

    fun spawnAtom()

    fun disableTouch()

    fun enableTouch()

    fun setDirection(angle: Double)

    fun disableDirection()

    fun enableDirection(currentAngle: Double)

    fun placeAtom(view: View, angle: Int)

    fun rebalanceAtoms(view: View, angle: Float)

    fun performFusion(atom: AtomView)

    fun performGameEnd()

    fun returnAtom(atom: AtomView)

    fun cloneAtom(atom: AtomView)

    fun spawnAccelerator()

    /**
     * Called for MINUS and MATER with the release angle, and the result is used without a null
     * check.
     */
    fun getAtomByAngle(angle: Int): AtomView

    val fusionAtoms: List<AtomView>

    fun getFusionAtoms(atom: AtomView): List<AtomView>

    val currentAtom: AtomView

    val currentHighestAtom: Element

    var highestAtom: Element

    var currentScore: Int

    /**
     * Read in onRebalanceEnd to skip spawning a new atom after a MINUS.
     */
    val isAfterMinus: Boolean

    fun shareViaIntent()

    fun showStore()

    fun hideStore()

    fun showAtomStore()

    fun openMainMenu()

    fun showPauseDialog()

    fun showSettings()

    fun showAdsIfNeeded(type: Int)

    fun startNewGame()

    fun showEndGameMenu()

    fun showBanner()

    fun resumeBanner()

    fun pauseBanner()

    fun hideBanner()

    fun destroyBanner()
}
