/*
 * Item counts named by purchase tier; @file:JvmName makes the Java facade class for these
 * constants BillingProviderKt.
 */
@file:JvmName("BillingProviderKt")

package com.rendanix.training.atom.fusion.provider

const val TWO_DOLLAR_PROTONS_COUNT = 125
const val ONE_DOLLAR_PROTONS_COUNT = 50
const val PRO_PACK_ACCELERATORS_COUNT = 5
const val TWO_DOLLARS_ACCELERATORS_COUNT = 5
const val ONE_DOLLAR_ACCELERATORS_COUNT = 2
const val THREE_DOLLARS_ACCELERATORS_COUNT = 10
const val THREE_DOLLAR_PROTONS_COUNT = 250
const val FIVE_DOLLAR_PROTONS_COUNT = 500
