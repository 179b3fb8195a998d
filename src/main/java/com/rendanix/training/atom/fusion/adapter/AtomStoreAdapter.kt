/*
 * Shows each element with a positive atom value as a store cell that holds an AtomView and its
 * price. onCreateViewHolder builds each cell and ViewHolder.bind fills it in. Taps reach
 * AtomStoreListener only when DataProvider reports enough protons and the element does not exceed
 * highestAtom. Locked elements are drawn faded.
 */
package com.rendanix.training.atom.fusion.adapter

import android.animation.AnimatorInflater
import android.os.Build
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.rendanix.training.atom.fusion.App
import com.rendanix.training.atom.fusion.R
import com.rendanix.training.atom.fusion.model.Atom
import com.rendanix.training.atom.fusion.model.Element
import com.rendanix.training.atom.fusion.provider.DataProvider
import com.rendanix.training.atom.fusion.ui.AtomView

import org.jetbrains.anko.find
import org.jetbrains.anko.sdk25.coroutines.onClick

class AtomStoreAdapter(
        private val dataProvider: DataProvider,
        private val atomSide: Int,
        private val highestAtom: Element,
        private val listener: AtomStoreListener) : RecyclerView.Adapter<AtomStoreAdapter.ViewHolder>() {

    /**
     * Built once per adapter. The atom value also serves as the price, so elements with atom 0 or
     * below are left out.
     */
    private val atoms = Element.values()
            .filter { it.atom > 0 }
            .map { Atom(it) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_atom_store, parent, false)

        val holder = ViewHolder(view)

        with(holder.itemView) {
            // Created with Element.H, and bind sets the real atom. The id lets ViewHolder find
            // this view later.
            val atomView = AtomView(parent.context, Atom(Element.H), atomSide)
            atomView.id = R.id.storeAtom

            val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER)

            params.topMargin = App.instance.resources.getDimensionPixelSize(R.dimen.atom_store_margin)
            params.bottomMargin = App.instance.resources.getDimensionPixelSize(R.dimen.atom_store_margin)
            params.marginEnd = App.instance.resources.getDimensionPixelSize(R.dimen.atom_store_margin)

            // stateListAnimator exists only from API 21, so older devices get no press animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                atomView.stateListAnimator = AnimatorInflater.loadStateListAnimator(parent.context, R.animator.button_selector)
            }

            atomView.layoutParams = params
            find<FrameLayout>(R.id.root).addView(atomView)

            onClick {
                // The position is read at click time, so a recycled holder acts on the row it
                // currently shows.
                val element = atoms[holder.adapterPosition].element
                // Only affordable atoms that are already unlocked can be picked
                if (dataProvider.getProtonsCount() >= element.atom && element.atom <= highestAtom.atom) {
                    // For example, with 5 protons and highestAtom at 4, an element of atom 3 is
                    // passed on, while one of atom 6 fails both checks.
                    listener.onAtomClick(element)
                }
            }
        }

        return holder
    }

    override fun getItemCount(): Int = atoms.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Unlocked elements are drawn fully opaque and locked ones at 0.1 alpha. Affordability
        // does not change the look.
        holder.bind(atoms[position], if (atoms[position].element.atom <= highestAtom.atom) 1f else 0.1f)
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val atomView: AtomView by lazy {
            itemView.findViewById<AtomView>(R.id.storeAtom)
        }

        fun bind(atom: Atom, alpha: Float) {
            val layout = itemView.find<FrameLayout>(R.id.root)
            layout.alpha = alpha

            atomView.atom = atom

            val view = itemView.find<TextView>(R.id.price)
            view.text = atom.element.atom.toString()
        }
    }
}
