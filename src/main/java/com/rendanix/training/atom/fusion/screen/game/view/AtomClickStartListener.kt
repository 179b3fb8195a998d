package com.rendanix.training.atom.fusion.screen.game.view

import android.support.v4.content.ContextCompat
import com.rendanix.training.atom.fusion.model.Atom
import com.rendanix.training.atom.fusion.model.Element
import com.github.florent37.viewanimator.AnimationListener
import kotlinx.android.synthetic.main.activity_game.*

/**
 * Runs as the picked atom starts to grow in the centre: the centre atom becomes the bought element
 * and the direction line takes its colour.
 */
class AtomClickStartListener(private val listener: AtomStoreClickListener,
                             private val element: Element) : AnimationListener.Start {

    override fun onStart() {
        listener.activity.apply {
            spawnedAtom.atom = Atom(element)
            directionView.mainColor = ContextCompat.getColor(this, element.color)
        }
    }
}
