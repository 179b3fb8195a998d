/*
 * Immutable store entry holding a SKU, product type, title, price as text and a drawable icon id.
 */
package com.rendanix.training.atom.fusion.model

import android.support.annotation.DrawableRes

data class StoreItem(
        val sku: String,
        val productType: String,
        val title: String,
        val price: String,
        @DrawableRes val iconRes: Int
)
