/*
 * A full-screen dialog that lists products for sale in a vertical RecyclerView and starts a
 * purchase when an item is tapped. The list comes from getStoreItems, which picks a fixed set of
 * SKUs from the billing provider based on the StoreItemType given to the constructor, and uses the
 * user's state from the data provider to decide on the remove-ads and pro offers. The purchase
 * flow runs on the hosting activity. updateUi rebuilds the list from current provider data, so it
 * depends on the adapter that onCreate installs.
 */
package com.rendanix.training.atom.fusion.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AppCompatDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.WindowManager
import com.rendanix.training.atom.fusion.R
import com.rendanix.training.atom.fusion.adapter.StoreAdapter
import com.rendanix.training.atom.fusion.model.StoreItem
import com.rendanix.training.atom.fusion.provider.BillingProvider
import com.rendanix.training.atom.fusion.provider.DataProvider
import com.rendanix.training.atom.fusion.screen.base.view.BaseActivity
import kotlinx.android.synthetic.main.dialog_store.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.solovyev.android.checkout.ProductTypes

class DialogStore(
    val baseActivity: Context,
    val billingProvider: BillingProvider,
    val dataProvider: DataProvider,
    private val itemsType: StoreItemType
) : AppCompatDialog(baseActivity, R.style.AppTheme_FullScreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_store)

        window.attributes.dimAmount = 0.6f
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        with(storeRecyclerView) {
            layoutManager = LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false)
            adapter = StoreAdapter(getStoreItems(itemsType), object : StoreAdapter.StoreClickListener {
                override fun onClick(item: StoreItem) {
                    // The cast requires the Context passed to the constructor to be a
                    // BaseActivity. Any other Context throws ClassCastException on the first tap.
                    billingProvider.launchPurchaseFlow(baseActivity as BaseActivity, item.productType, item.sku)
                }
            })
        }

        close.onClick { dismiss() }
    }

    /**
     * Picks which product group getStoreItems builds. Any value other than ACCELERATOR falls
     * through to the particle (proton) list.
     */
    enum class StoreItemType{
        ACCELERATOR, PROTON
    }

    /**
     * Each SKU is added only when getSkuProduct returns a product, so products that have not
     * loaded are skipped and the list may be empty. Items keep the order of the calls below. The
     * display title keeps only the text before the first " (": for example "Boost (My Game)"
     * becomes "Boost", and a title without " (" is kept whole. The product type is IN_APP when
     * isInApp is true, otherwise SUBSCRIPTION.
     */
    private fun getStoreItems(itemType: StoreItemType): List<StoreItem> {
        val items = mutableListOf<StoreItem>()
        if (itemType == StoreItemType.ACCELERATOR) {

            // Inside apply, isInApp, title and price are read from the product, while the sku
            // comes from the provider field.
            billingProvider.getSkuProduct(billingProvider.oneDollarSku)?.apply {
                items.add(
                    StoreItem(
                        billingProvider.oneDollarSku,
                        if (isInApp) ProductTypes.IN_APP else ProductTypes.SUBSCRIPTION,
                        title.split(" (")[0],
                        price,
                        R.drawable.accelerator_icon
                    )
                )
            }

            billingProvider.getSkuProduct(billingProvider.twoDollarsSku)?.apply {
                items.add(
                    StoreItem(
                        billingProvider.twoDollarsSku,
                        if (isInApp) ProductTypes.IN_APP else ProductTypes.SUBSCRIPTION,
                        title.split(" (")[0],
                        price,
                        R.drawable.accelerator_icon
                    )
                )
            }

            billingProvider.getSkuProduct(billingProvider.threeDollarsSku)?.apply {
                items.add(
                    StoreItem(
                        billingProvider.threeDollarsSku,
                        if (isInApp) ProductTypes.IN_APP else ProductTypes.SUBSCRIPTION,
                        title.split(" (")[0],
                        price,
                        R.drawable.accelerator_icon
                    )
                )
            }

            // Remove-ads and pro are offered only when the user has neither. A user who has either
            // one sees just the three accelerator packs.
            if (!dataProvider.getUser().adsRemoved && !dataProvider.getUser().isPro) {
                billingProvider.getSkuProduct(billingProvider.removeAdsSku)?.apply {
                    items.add(
                        StoreItem(
                            billingProvider.removeAdsSku,
                            if (isInApp) ProductTypes.IN_APP else ProductTypes.SUBSCRIPTION,
                            title.split(" (")[0],
                            price,
                            R.drawable.remove_ads_icon
                        )
                    )
                }

                billingProvider.getSkuProduct(billingProvider.proVersionSku)?.apply {
                    items.add(
                        StoreItem(
                            billingProvider.proVersionSku,
                            if (isInApp) ProductTypes.IN_APP else ProductTypes.SUBSCRIPTION,
                            title.split(" (")[0],
                            price,
                            R.drawable.pro_version_icon
                        )
                    )
                }
            }

        } else {
            // The particle branch offers four packs, and all of them share the proton icon.
            billingProvider.getSkuProduct(billingProvider.oneDollarParticleSku)?.apply {
                items.add(
                    StoreItem(
                        billingProvider.oneDollarParticleSku,
                        if (isInApp) ProductTypes.IN_APP else ProductTypes.SUBSCRIPTION,
                        title.split(" (")[0],
                        price,
                        R.drawable.proton
                    )
                )
            }

            billingProvider.getSkuProduct(billingProvider.twoDollarsParticleSku)?.apply {
                items.add(
                    StoreItem(
                        billingProvider.twoDollarsParticleSku,
                        if (isInApp) ProductTypes.IN_APP else ProductTypes.SUBSCRIPTION,
                        title.split(" (")[0],
                        price,
                        R.drawable.proton
                    )
                )
            }

            billingProvider.getSkuProduct(billingProvider.threeDollarsParticleSku)?.apply {
                items.add(
                    StoreItem(
                        billingProvider.threeDollarsParticleSku,
                        if (isInApp) ProductTypes.IN_APP else ProductTypes.SUBSCRIPTION,
                        title.split(" (")[0],
                        price,
                        R.drawable.proton
                    )
                )
            }

            billingProvider.getSkuProduct(billingProvider.fiveDollarsParticleSku)?.apply {
                items.add(
                    StoreItem(
                        billingProvider.fiveDollarsParticleSku,
                        if (isInApp) ProductTypes.IN_APP else ProductTypes.SUBSCRIPTION,
                        title.split(" (")[0],
                        price,
                        R.drawable.proton
                    )
                )
            }
        }

        return items
    }


    /**
     * Replaces the adapter's items with a freshly built list for the same itemsType. It must run
     * only after onCreate, because the adapter cast fails while no StoreAdapter is set.
     */
    fun updateUi() {
        with(storeRecyclerView) {
            (adapter as StoreAdapter).updateItems(getStoreItems(itemsType))
        }
    }
}
