/*
 * Holds shared string constants: a store page address, analytics event names and bundle keys. The
 * JvmName annotation makes Java see them as static fields of a class named AppKt instead of the
 * default AppKtKt.
 */
@file:JvmName("AppKt")

package com.rendanix.training.atom.fusion

/**
 * Store page address built from this app's own package id.
 */
const val WEB_APP_URL = "https://play.google.com/store/apps/details?id=com.rendanix.training.atom.fusion"

const val ANALYTICS_AD_SHOWN = "ad_shown"
const val ANALYTICS_TOTAL_ADS_SHOWN = "total_ads_shown"
const val ANALYTICS_LEVEL_START = "level_start"
const val ANALYTICS_LEVEL_END = "level_end"
const val ANALYTICS_REWARDED_VIDEO_SHOWN = "rewarded_video_shown"
const val ANALYTICS_REWARDED_VIDEO_REWARDED = "rewarded_video_rewarded"
const val ANALYTICS_ACCELERATOR_USED = "accelerator_used"
const val ANALYTICS_LEADERBOARD_CLICK = "leaderboard_click"
const val ANALYTICS_RATE_US_CLICK = "rate_us_click"
const val ANALYTICS_REMINDER_NOTIFICATION_SHOWN = "reminder_notification_shown"
const val ANALYTICS_GIFT_NOTIFICATION_SHOWN = "gift_notification_shown"
const val ANALYTICS_REMOVE_ADS_CLICK = "remove_ads_click"

const val ANALYTICS_SUCCESS_PURCHASE = "success_purchase"
const val ANALYTICS_START_PURCHASE = "start_purchase"
const val ANALYTICS_CONSUMED_PURCHASE = "consumed_purchase"

/**
 * Key names meant for extra values put into a Bundle.
 */
const val BUNDLE_KEY_SKU = "sku"
const val BUNDLE_KEY_NETWORK = "network"
