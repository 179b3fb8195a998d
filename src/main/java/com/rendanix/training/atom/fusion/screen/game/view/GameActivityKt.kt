/*
 * Shared constants for the game screen: ad-type codes passed to showAdsIfNeeded, a preference key,
 * spawn timing, chance and score thresholds, and a score multiplier.
 */
package com.rendanix.training.atom.fusion.screen.game.view

const val ADS_TYPE_HOME = 1

const val ADS_TYPE_RESTART = 2

const val ATOM_SPAWN_DURATION = 200L

const val PREF_COUNT_BEFORE_ADS = "count_before_ads"

const val DEFAULT_TOP_ATOM_RANGE = 2

const val MINUS_CHANCE = 20

const val MATER_CHANCE = 60

const val MATER_MIN_SCORE = 1500

const val PLUS_CHANCE = 6

const val DARK_PLUS_CHANCE = 90

const val DARK_PLUS_MIN_SCORE = 750

const val ADS_TYPE_NONE = 0

private const val MAX_ATOMS_COUNT = 19

const val MOVES_PERIOD = 40

const val DEFAULT_SCORE_MULTIPLIER = 1.5f
