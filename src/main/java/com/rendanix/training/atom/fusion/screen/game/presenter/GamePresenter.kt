/*
 * Drives the game screen by sending input and animation-end callbacks to the attached GameView,
 * choosing each next step, and saving the best score and progress through DataProvider. onCreate
 * places the start atoms, then after 500 ms spawns an atom and turns on touch. On release,
 * onDirectionUp turns touch off and acts on the current atom. The view's callbacks then either
 * chain fusions, end the game, or spawn an atom and turn touch back on. Every method does nothing
 * while no view is attached.
 */
package com.rendanix.training.atom.fusion.screen.game.presenter

import android.app.Activity
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.view.View
import com.rendanix.training.atom.fusion.App
import com.rendanix.training.atom.fusion.R
import com.rendanix.training.atom.fusion.model.Element
import com.rendanix.training.atom.fusion.provider.AdsProvider
import com.rendanix.training.atom.fusion.provider.DataProvider
import com.rendanix.training.atom.fusion.provider.PlayGamesProvider
import com.rendanix.training.atom.fusion.provider.RemoteConfig
import com.rendanix.training.atom.fusion.provider.Sound
import com.rendanix.training.atom.fusion.provider.SoundProvider
import com.rendanix.training.atom.fusion.screen.base.presenter.BasePresenter
import com.rendanix.training.atom.fusion.screen.game.view.ADS_TYPE_HOME
import com.rendanix.training.atom.fusion.screen.game.view.ADS_TYPE_RESTART
import com.rendanix.training.atom.fusion.screen.game.view.GameView
import com.rendanix.training.atom.fusion.ui.AtomView

/**
 * Board limit: onRebalanceEnd ends the game once the view holds this many atoms and no fusion is
 * pending.
 */
private const val MAX_ATOMS_COUNT = 19

class GamePresenter<V : GameView>(private val dataProvider: DataProvider,
                                  private val adsProvider: AdsProvider,
                                  private val remoteConfigProvider: RemoteConfig,
                                  private val playGamesProvider: PlayGamesProvider,
                                  private val soundProvider: SoundProvider)
    : BasePresenter<V>() {

    /**
     * The banner shows during play only when ads are allowed and remote config asks for it;
     * otherwise onGameEnd may show it later.
     */
    fun onCreate() {
        view?.run {
            if (adsProvider.canShowAds() && remoteConfigProvider.showGameBanner) {
                showBanner()
            } else {
                hideBanner()
            }
            spawnStartAtoms()

            soundProvider.playSound(Sound.GAME_START)
            // Handler() binds to the calling thread's looper, so the first playable atom and touch
            // arrive 500 ms after the start atoms and start sound.
            Handler().postDelayed({
                spawnAtom()
                enableTouch()
            }, 500)
        }
    }

    fun onResume() {
        view?.run {
            if (adsProvider.canShowAds()) resumeBanner()
        }
    }

    fun onPause() {
        view?.run {
            val user = dataProvider.getUser()
            // Keeps a new best score on pause, so leaving mid-game does not lose it before
            // onGameEnd.
            if (user.standardModeScore < currentScore) {
                user.standardModeScore = currentScore

                dataProvider.updateUser(user)
            }

            if (adsProvider.canShowAds()) pauseBanner()
        }
    }

    fun onDirectionMove(angle: Double) {
        view?.setDirection(angle)
    }

    fun onDirectionDown(angle: Double) {
        view?.enableDirection(angle)
    }

    /**
     * The parameter view is the Android View being placed, while this.view is the presenter's
     * GameView. MATER turns touch back on at once. The other branches leave it off for a later
     * callback such as onRebalanceEnd or onRemoveEnd.
     */
    fun onDirectionUp(view: View, angle: Int) {
        this.view?.run {
            disableTouch()
            disableDirection()

            when (currentAtom.atom.element) {
                Element.MINUS -> {
                    val atom = getAtomByAngle(angle)
                    // MINUS only takes an atom whose element number is at least PLUS's. Below
                    // that, nothing is returned or rebalanced.
                    if (atom.atom.element.atom >= Element.PLUS.atom) {
                        returnAtom(atom)
                        rebalanceAtoms(view, angle.toFloat())
                    }
                }
                Element.MATER -> {
                    val atom = getAtomByAngle(angle)

                    cloneAtom(atom)
                    enableTouch()
                }
                else -> {
                    placeAtom(view, angle)
                    rebalanceAtoms(view, angle.toFloat())
                }
            }
        }
    }

    fun onRebalanceEnd() {
        view?.run {
            val fusionAtoms = fusionAtoms
            // A pending fusion is checked first, so a full board can still fuse. For example, 19
            // atoms with a fusion pending fuse rather than end the game.
            when {
                fusionAtoms.isNotEmpty() -> performFusion(fusionAtoms[0])
                atoms.size >= MAX_ATOMS_COUNT -> {
                    performGameEnd()
                    spawnAtom()
                }
                else -> {
                    // Right after a MINUS no new atom is spawned, but touch is still turned back
                    // on.
                    if (!isAfterMinus) spawnAtom()
                    enableTouch()
                }
            }
        }
    }

    fun onRemoveEnd() {
        view?.enableTouch()
    }

    /**
     * Fusions chain while the fused atom can fuse again. Otherwise the board rebalances around the
     * atom's own circle angle, read from its ConstraintLayout circular-position params.
     */
    fun onFusionEnd(atom: AtomView) {
        view?.run {
            val fusionAtoms = getFusionAtoms(atom)
            if (fusionAtoms.isNotEmpty()) performFusion(atom)
            else rebalanceAtoms(atom, (atom.layoutParams as ConstraintLayout.LayoutParams).circleAngle)
        }
    }

    fun onHighestAtomCheck(element: Element) {
        view?.run {
            // Elements are compared by their atom number, and the highest only moves upward.
            // Stored progress is saved at once when it is beaten.
            if (highestAtom.atom < element.atom) {
                highestAtom = element

                val user = dataProvider.getUser()
                if (user.standardModeProgress < highestAtom.atom) {
                    user.standardModeProgress = highestAtom.atom

                    dataProvider.updateUser(user)
                }
            }
        }
    }

    fun onGameEnd() {
        view?.run {
            val user = dataProvider.getUser()
            // The leaderboard gets the score only when it is a new best, and this cast needs the
            // view to be an Activity. The user is saved on every game end.
            if (user.standardModeScore < currentScore) {
                user.standardModeScore = currentScore

                playGamesProvider.submitScore(
                        this as Activity,
                        currentScore.toLong(),
                        App.instance.getString(R.string.leaderboard_classic_mode))
            }
            if (user.standardModeProgress < highestAtom.atom) {
                user.standardModeProgress = highestAtom.atom
            }
            dataProvider.updateUser(user)

            showEndGameMenu()

            // Shows the banner at game end only when it was held back during play.
            if (adsProvider.canShowAds() && !remoteConfigProvider.showGameBanner) showBanner()
        }
    }

    fun onNewGameClick() {
        view?.showAdsIfNeeded(ADS_TYPE_RESTART)
    }

    override fun onAttach(view: V?) {
        super.onAttach(view)

        // Reads this.view after super.onAttach rather than the parameter, so it uses whatever view
        // the base class kept.
        this.view?.let {
            it.initProviders()
        }
    }

    override fun onDetach() {
        // Banner and providers are torn down before super.onDetach, while the view is still
        // reachable.
        view?.run {
            destroyBanner()
            stopProviders()
        }
        super.onDetach()
    }

    fun onNativeShareClick() {
        view?.shareViaIntent()
    }

    fun onStoreClick() {
        view?.showStore()
    }

    fun onSpawnAccelerator() {
        // The stored accelerator count drops by one before the UI refresh and the accelerator
        // spawn.
        dataProvider.changeAcceleratorsCount(-1)
        view?.run {
            updateUi()
            spawnAccelerator()
        }
    }

    fun onAtomStoreClick() {
        view?.showAtomStore()
    }

    fun onBackPressed() {
        view?.showAdsIfNeeded(ADS_TYPE_HOME)
    }

    fun onPauseClick() {
        view?.showPauseDialog()
    }

    fun onSettingsClick() {
        view?.showSettings()
    }
}
