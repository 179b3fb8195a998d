/*
 * Runs in-app billing through the Checkout library and mirrors purchases into the stored user.
 * setActivity starts a checkout, attaches PurchaseListener and loads the inventory.
 * InventoryCallback then syncs the remove-ads and pro flags from owned purchases and consumes any
 * consumable products still owned. New purchases reach PurchaseListener. ConsumeListener credits
 * accelerators or protons only after a consume succeeds. The shared checkout field must be set by
 * setActivity before purchases, results or consumes can do anything, and destroy clears it once no
 * activity is left.
 */
package com.rendanix.training.atom.fusion.provider

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.rendanix.training.atom.fusion.ANALYTICS_CONSUMED_PURCHASE
import com.rendanix.training.atom.fusion.ANALYTICS_START_PURCHASE
import com.rendanix.training.atom.fusion.ANALYTICS_SUCCESS_PURCHASE
import com.rendanix.training.atom.fusion.BUNDLE_KEY_SKU
import com.rendanix.training.atom.fusion.App
import com.rendanix.training.atom.fusion.provider.database.model.User
import com.rendanix.training.atom.fusion.screen.base.view.BaseActivity

import java.lang.ref.SoftReference

import org.solovyev.android.checkout.ActivityCheckout
import org.solovyev.android.checkout.Billing
import org.solovyev.android.checkout.BillingRequests
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.EmptyRequestListener
import org.solovyev.android.checkout.Inventory
import org.solovyev.android.checkout.ProductTypes
import org.solovyev.android.checkout.Purchase
import org.solovyev.android.checkout.Sku

/**
 * Provide access for Google In-App Billing process.
 */
class GoogleBillingProvider(val app: App,
                            val dataProvider: DataProvider) : BillingProvider {

    /**
     * These ids are sent to the billing library as product ids. The seven accelerator and particle
     * ids are consumed after purchase, while removeAdsSku and proVersionSku stay owned.
     */
    override val oneDollarSku = "accelerator_one_dollar"
    override val twoDollarsSku = "accelerator_two_dollars"
    override val threeDollarsSku = "accelerator_three_dollars"

    override val oneDollarParticleSku = "particle_one_dollar"
    override val twoDollarsParticleSku = "particle_two_dollars"
    override val threeDollarsParticleSku = "particle_three_dollars"
    override val fiveDollarsParticleSku = "particle_five_dollars"

    override val removeAdsSku = "remove_ads"
    override val proVersionSku = "pro_version"

    /**
     * All nine ids are requested as IN_APP products in reloadInventory.
     */
    private val inappSkus = listOf(oneDollarSku, twoDollarsSku, threeDollarsSku,
            oneDollarParticleSku, twoDollarsParticleSku, threeDollarsParticleSku, fiveDollarsParticleSku,
            removeAdsSku, proVersionSku)

    /**
     * Assigned only in InventoryCallback.onLoaded, so calling getSkuProduct before the first
     * inventory load throws UninitializedPropertyAccessException.
     */
    private lateinit var inappList: Inventory.Product
    private lateinit var subsList: Inventory.Product

    // Public key of the app's billing license, used to verify purchases
    private val base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY"

    /**
     * One Billing instance is shared by every ActivityCheckout this class creates.
     */
    private val billing = Billing(app, object : Billing.DefaultConfiguration() {
        override fun getPublicKey(): String {
            return base64EncodedPublicKey
        }
    })

    /**
     * Lets destroy stop the checkout that belongs to a given activity. If the soft reference has
     * been cleared, that stop is skipped.
     */
    private val checkouts: MutableMap<Activity, SoftReference<ActivityCheckout>> = mutableMapOf()
    /**
     * Holds the checkout from the most recent setActivity call. launchPurchaseFlow,
     * onActivityResult and consumePurchase all use it, whichever activity they are given.
     */
    private var checkout: ActivityCheckout? = null

    /**
     * Returns null for an id that the loaded inventory does not contain.
     */
    override fun getSkuProduct(sku: String): Sku? = inappList.getSku(sku)

    /**
     * The order matters: start the checkout, then create the purchase flow that launchPurchaseFlow
     * reads with !!, then load the inventory.
     */
    override fun setActivity(activity: BaseActivity) {
        checkout = Checkout.forActivity(activity, billing)
        checkout?.start()
        checkout?.createPurchaseFlow(PurchaseListener(SoftReference(activity)))

        reloadInventory(activity)

        // checkout was assigned a few lines above, so !! does not throw here.
        checkouts[activity] = SoftReference(checkout!!)
    }

    /**
     * Asks for all owned purchases plus the details of the nine in-app products. The answer
     * arrives later in InventoryCallback.
     */
    private fun reloadInventory(activity: BaseActivity) {
        val request = Inventory.Request.create()
        request.loadAllPurchases()
        request.loadSkus(ProductTypes.IN_APP, inappSkus)
        checkout?.makeInventory()?.load(request, InventoryCallback(SoftReference(activity)))
    }

    /**
     * The start event is logged even when checkout is null, in which case no purchase begins.
     * whenReady waits until the billing connection is ready.
     */
    override fun launchPurchaseFlow(activity: BaseActivity, productType: String, sku: String) {
        val bundle = Bundle()
        bundle.putString(BUNDLE_KEY_SKU, sku)
        App.logEvent(ANALYTICS_START_PURCHASE, bundle)

        checkout?.whenReady(object : Checkout.EmptyListener() {
            override fun onReady(requests: BillingRequests) {
                requests.purchase(productType, sku, null, checkout?.purchaseFlow!!)
            }
        })
    }

    /**
     * The library needs this forwarding to deliver purchase results to PurchaseListener.
     */
    override fun onActivityResult(activity: BaseActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        checkout?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Once the last registered activity is gone, the shared checkout is also stopped and cleared,
     * so later calls do nothing until setActivity runs again.
     */
    override fun destroy(activity: BaseActivity) {
        checkouts[activity]?.get()?.stop()
        checkouts.remove(activity)
        if(checkouts.isEmpty()) {
            // If all related activities have been destroyed we want to terminate connection
            checkout?.stop()
            checkout = null
        }
    }

    private inner class InventoryCallback(val activityRef: SoftReference<BaseActivity>) : Inventory.Callback {
        override fun onLoaded(products: Inventory.Products) {
            inappList = products[ProductTypes.IN_APP]
            subsList = products[ProductTypes.SUBSCRIPTION]

            // Both flags start false and are written back unconditionally, so every load
            // overwrites the stored flags with what the inventory reports.
            var isAdsRemoved = false
            var isProVersion = false

            for(purchase in inappList.purchases) {
                if (purchase.sku == removeAdsSku) {
                    isAdsRemoved = true
                }
                else if (purchase.sku == proVersionSku) {
                    isProVersion = true
                }
                else if(purchase.sku == oneDollarSku || purchase.sku == twoDollarsSku ||
                        purchase.sku == threeDollarsSku || purchase.sku == oneDollarParticleSku ||
                        purchase.sku == twoDollarsParticleSku || purchase.sku == threeDollarsParticleSku ||
                        purchase.sku == fiveDollarsParticleSku) {
                    // A consumable that is still owned, for example because an earlier consume did
                    // not finish, is consumed now and credited in ConsumeListener.
                    consumePurchase(activityRef, purchase)
                }
            }

            val user = dataProvider.getUser()
            user.adsRemoved = isAdsRemoved
            user.isPro = isProVersion
            dataProvider.updateUser(user)

            // The UI refresh is skipped if the activity has been collected.
            activityRef.get()?.updateUi()
        }
    }

    /**
     * Permanent products update the user directly, and the pro version also adds
     * PRO_PACK_ACCELERATORS_COUNT accelerators. Consumables are only queued for consumption here.
     */
    private inner class PurchaseListener(val activityRef: SoftReference<BaseActivity>): EmptyRequestListener<Purchase>() {
        override fun onSuccess(purchase: Purchase) {
            val bundle = Bundle()
            bundle.putString(BUNDLE_KEY_SKU, purchase.sku)
            App.logEvent(ANALYTICS_SUCCESS_PURCHASE, bundle)

            val user = dataProvider.getUser()
            if (purchase.sku == removeAdsSku) {
                user.adsRemoved = true
            }
            else if (purchase.sku == proVersionSku) {
                user.isPro = true
                user.accelerators += PRO_PACK_ACCELERATORS_COUNT
            }
            else if(purchase.sku == oneDollarSku || purchase.sku == twoDollarsSku ||
                    purchase.sku == threeDollarsSku || purchase.sku == oneDollarParticleSku ||
                    purchase.sku == twoDollarsParticleSku || purchase.sku == threeDollarsParticleSku ||
                    purchase.sku == fiveDollarsParticleSku) {
                consumePurchase(activityRef, purchase)
            }
            // The user is saved on every path, even though it is unchanged for consumables.
            dataProvider.updateUser(user)
            activityRef.get()?.updateUi()
        }
    }

    /**
     * Maps the consumed id to one reward. For example, twoDollarsSku gives acceleratorsToAdd =
     * TWO_DOLLARS_ACCELERATORS_COUNT and protonsToAdd = 0. Any id outside the seven leaves both at
     * 0.
     */
    private inner class ConsumeListener(val activityRef: SoftReference<BaseActivity>, val purchase: Purchase): EmptyRequestListener<Any>() {
        override fun onSuccess(result: Any) {
            val bundle = Bundle()
            bundle.putString(BUNDLE_KEY_SKU, purchase.sku)
            App.logEvent(ANALYTICS_CONSUMED_PURCHASE, bundle)

            var acceleratorsToAdd = 0
            var protonsToAdd = 0

            if (purchase.sku == oneDollarSku)
                acceleratorsToAdd = ONE_DOLLAR_ACCELERATORS_COUNT
            else if (purchase.sku == twoDollarsSku)
                acceleratorsToAdd = TWO_DOLLARS_ACCELERATORS_COUNT
            else if (purchase.sku == threeDollarsSku)
                acceleratorsToAdd = THREE_DOLLARS_ACCELERATORS_COUNT
            else if (purchase.sku == oneDollarParticleSku)
                protonsToAdd = ONE_DOLLAR_PROTONS_COUNT
            else if (purchase.sku == twoDollarsParticleSku)
                protonsToAdd = TWO_DOLLAR_PROTONS_COUNT
            else if (purchase.sku == threeDollarsParticleSku)
                protonsToAdd = THREE_DOLLAR_PROTONS_COUNT
            else if (purchase.sku == fiveDollarsParticleSku)
                protonsToAdd = FIVE_DOLLAR_PROTONS_COUNT

            // Both counters are always changed, and one of the two changes is zero.
            dataProvider.changeAcceleratorsCount(acceleratorsToAdd)
            dataProvider.changeProtonsCount(protonsToAdd)
            activityRef.get()?.updateUi()
        }
    }

    /**
     * Consumes by purchase token once the connection is ready. Nothing happens if checkout is
     * null.
     */
    private fun consumePurchase(ref: SoftReference<BaseActivity>, purchase: Purchase) {
        checkout?.whenReady(object : Checkout.EmptyListener() {
            override fun onReady(requests: BillingRequests) {
                requests.consume(purchase.token, ConsumeListener(ref, purchase))
            }
        })
    }
}
