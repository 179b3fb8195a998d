/*
 * Float position and radius; the secondary constructor converts an Int radius with toFloat().
 */
package com.rendanix.training.atom.fusion.model

data class TutorialCircle(
        val x: Float,
        val y: Float,
        val radius: Float
) {
    constructor(x: Float, y: Float, radius: Int) : this(x, y, radius.toFloat())
}
