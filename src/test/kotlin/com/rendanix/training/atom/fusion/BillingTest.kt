/*
 * Checks the billing provider against the store that Device.registerBilling binds. Once
 * setActivity reloads the inventory, it clears the pro and ad-free flags of purchases the store no
 * longer reports. A purchase flow that ends unpaid leaves protons and accelerators unchanged.
 */
package com.rendanix.training.atom.fusion

import com.rendanix.training.atom.fusion.screen.menu.view.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private val device = Device().registerBilling()

    @Test
    fun theInventoryClearsFlagsOfPurchasesNoLongerOwnedAndAnUnpaidPurchaseGivesNothing() {
        val menu = device.launchToMenu() as MenuActivity
        // getSkuProduct may throw before the inventory arrives, so any failure counts as not ready
        // and await keeps idling.
        device.await { runCatching { menu.billingProvider.getSkuProduct("pro_version") != null }.getOrDefault(false) }
        menu.dataProvider.updateUser(menu.dataProvider.getUser().apply { adsRemoved = true; isPro = true })
        val user = menu.dataProvider.getUser()

        menu.billingProvider.setActivity(menu)
        device.await { !menu.dataProvider.getUser().isPro }
        assertFalse(menu.dataProvider.getUser().adsRemoved)
        assertEquals("$4.99", menu.billingProvider.getSkuProduct("pro_version")!!.price)

        menu.billingProvider.launchPurchaseFlow(menu, "inapp", menu.billingProvider.twoDollarsParticleSku)
        device.await { ShadowLog.getLogsForTag("BillingStandIn").any { it.msg.contains("particle_two_dollars") } }
        // Half a second more lets any reward land before the counts are compared.
        device.idle(500)
        assertEquals(user.protons, menu.dataProvider.getProtonsCount())
        assertEquals(user.accelerators, menu.dataProvider.getAcceleratorsCount())
    }
}
