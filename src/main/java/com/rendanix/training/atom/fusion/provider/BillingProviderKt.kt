@file:JvmName("BillingProviderKt")

package com.rendanix.training.atom.fusion.provider

/**
 * Quantities granted per pack. Protons grow with price, from 50 for the one-dollar pack to 500 for
 * five dollars.
 */
private const val TWO_DOLLAR_PROTONS_COUNT = 125
private const val ONE_DOLLAR_PROTONS_COUNT = 50
private const val PRO_PACK_ACCELERATORS_COUNT = 5
private const val TWO_DOLLARS_ACCELERATORS_COUNT = 5
private const val ONE_DOLLAR_ACCELERATORS_COUNT = 2
private const val THREE_DOLLARS_ACCELERATORS_COUNT = 10
private const val THREE_DOLLAR_PROTONS_COUNT = 250
private const val FIVE_DOLLAR_PROTONS_COUNT = 500
