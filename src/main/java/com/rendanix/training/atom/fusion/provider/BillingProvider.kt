/*
 * Contract for in-app purchases built on the Checkout library's Sku type. It exposes product ids
 * as strings, starts a purchase flow for an activity, product type and id, and looks up a product
 * by id, returning null when none is found. It also receives the activity's forwarded
 * onActivityResult and destroy calls, and its companion holds package-name strings named by store.
 */
package com.rendanix.training.atom.fusion.provider

import android.content.Intent
import com.rendanix.training.atom.fusion.screen.base.view.BaseActivity
import org.solovyev.android.checkout.Sku

interface BillingProvider {
    val oneDollarSku: String
    val twoDollarsSku: String
    val threeDollarsSku: String
    val removeAdsSku: String
    val proVersionSku: String
    val oneDollarParticleSku: String
    val twoDollarsParticleSku: String
    val threeDollarsParticleSku: String
    val fiveDollarsParticleSku: String

    fun setActivity(activity: BaseActivity)
    fun launchPurchaseFlow(activity: BaseActivity, productType: String, sku: String)
    fun getSkuProduct(sku: String): Sku?
    fun destroy(activity: BaseActivity)
    fun onActivityResult(activity: BaseActivity, requestCode: Int, resultCode: Int, data: Intent?)

    companion object {
        const val GOOGLE_PLAY_SOURCE = "com.evrobex.wallet"
        const val AMAZON_SOURCE = "com.amazon.venezia"
        const val SAMSUNG_SOURCE = "com.sec.android.app.samsungapps"
    }
}
