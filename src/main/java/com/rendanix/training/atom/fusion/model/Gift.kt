/*
 * Mutable record of a gift type code with proton and accelerator counts.
 */
package com.rendanix.training.atom.fusion.model

data class Gift(
        var giftType: Int,
        var protons: Int,
        var accelerators: Int
)
