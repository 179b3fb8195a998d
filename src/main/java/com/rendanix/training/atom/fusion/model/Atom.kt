/*
 * Holds exactly one Element, so every detail of an atom is read from that constant.
 */
package com.rendanix.training.atom.fusion.model

data class Atom(
        val element: Element
)
