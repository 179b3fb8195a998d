package com.rendanix.training.atom.fusion.screen.tutorial

/**
 * These keys are private, so only this file can use them.
 */
private const val TUTORIAL_COUNTER: String = "tutorial_counter"
private const val TUTORIAL_VIEW_TAG: String = "tutorial_view_tag"
