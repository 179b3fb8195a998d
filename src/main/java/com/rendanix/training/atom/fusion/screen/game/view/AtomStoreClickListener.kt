/*
 * Handles a purchase from the atom store. It reports the proton spend to playGamesProvider and
 * lowers the proton count by the element's atom value. It then removes any root child tagged with
 * spawnedAtom and animates spawnedAtom in, with AtomClickStartListener attached to the start of
 * that animation. Finally it closes the store dialog.
 */
package com.rendanix.training.atom.fusion.screen.game.view

import android.support.constraint.ConstraintLayout
import android.view.View
import com.rendanix.training.atom.fusion.R
import com.rendanix.training.atom.fusion.adapter.AtomStoreListener
import com.rendanix.training.atom.fusion.model.Element
import com.github.florent37.viewanimator.ViewAnimator

class AtomStoreClickListener(internal val activity: GameActivity) : AtomStoreListener {

    override fun onAtomClick(element: Element) {
        activity.apply {
            playGamesProvider.submitSpendProtons(this, element.atom)
            // The amount is negated, so buying an element with atom 3 lowers the count by 3.
            dataProvider.changeProtonsCount(-element.atom)
            findViewById<ConstraintLayout>(R.id.root).findViewWithTag<View>(spawnedAtom)?.also {
                findViewById<ConstraintLayout>(R.id.root).removeView(it)
            }
            // The first step scales spawnedAtom from 0 to 1 over 300 ms and fires
            // AtomClickStartListener as it begins. A 100 ms pulse follows.
            ViewAnimator.animate(spawnedAtom)
                    .duration(300)
                    .scale(0f, 1f)
                    .onStart(AtomClickStartListener(this@AtomStoreClickListener,element))
                    .thenAnimate(spawnedAtom)
                    .duration(100)
                    .pulse()
                    .start()

            // The safe call skips this step when no dialog is held.
            atomStoreDialog?.dismiss()
        }
    }
}
