/*
 * Rolls a random gift and enforces a four-hour wait between gifts. scheduleNextGift saves the next
 * allowed time in default shared preferences and asks NotificationProvider to notify at that time;
 * getNextGiftTime reads the saved time back.
 */
package com.rendanix.training.atom.fusion.provider

import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.rendanix.training.atom.fusion.App
import com.rendanix.training.atom.fusion.model.Gift

import java.util.Random

class GiftProvider(private val app: App, private val notificationProvider: NotificationProvider) {

    private val mPrefs: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(app)
    }

    companion object {
        const val GIFT_TYPE_1 = 0
        const val GIFT_TYPE_2 = 1
        const val GIFT_TYPE_3 = 2

        const val REMINDER_GIFT_PROTONS_COUNT = 20
        const val REMINDER_GIFT_ACCELERATORS_COUNT = 1

        /**
         * Four hours in milliseconds: 1000*60*60*4 = 14,400,000, which fits in Int before it is
         * widened to Long.
         */
        private const val GIFT_INTERVAL: Long = 1000 * 60 * 60 * 4

        private const val GIFT_TIME = "gift_time"

        private const val GIFT_TYPE_COUNT = 3
    }

    /**
     * Returns 0 until scheduleNextGift has saved a time.
     */
    fun getNextGiftTime(): Long = mPrefs.getLong(GIFT_TIME, 0)

    fun getNextGift(): Gift {
        val random = Random()

        val giftType = random.nextInt(GIFT_TYPE_COUNT)

        return when (giftType) {
            // nextInt(n) yields 0..n-1, so type 1 gives 5..10, type 2 gives 7..15, and type 3
            // gives 10..20 with a third argument of 0 or 1.
            GIFT_TYPE_1 -> Gift(giftType, 5 + random.nextInt(6), 0)
            GIFT_TYPE_2 -> Gift(giftType, 7 + random.nextInt(9), 0)
            GIFT_TYPE_3 -> Gift(giftType, 10 + random.nextInt(11), random.nextInt(2))
            else -> Gift(0, 0, 0)
        }
    }

    fun scheduleNextGift() {
        val nextGiftTime = System.currentTimeMillis() + GIFT_INTERVAL

        mPrefs.edit().putLong(GIFT_TIME, nextGiftTime).apply()

        notificationProvider.scheduleGiftNotification(nextGiftTime)
    }
}
