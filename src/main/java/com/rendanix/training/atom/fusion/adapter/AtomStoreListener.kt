/*
 * Receives the element the player picked in the atom store.
 */
package com.rendanix.training.atom.fusion.adapter

import com.rendanix.training.atom.fusion.model.Element

interface AtomStoreListener {
    fun onAtomClick(element: Element)
}
