/*
 * Shows a full-screen dialog over a dimmed activity. It lists atoms in a three-column grid and
 * shows the player's proton count. Tapping the count opens a proton store, and tapping the video
 * area plays a rewarded video. During a video request, a loading dialog is shown and the ad
 * listener callbacks credit the reward, show the ad once loaded, or report failure. loadingDialog
 * is non-null only while the user is still waiting. updateUi redraws the count here and in any
 * open store dialog.
 */
package com.rendanix.training.atom.fusion.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AppCompatDialog
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rendanix.training.atom.fusion.R
import com.rendanix.training.atom.fusion.adapter.AtomStoreAdapter
import com.rendanix.training.atom.fusion.adapter.AtomStoreListener
import com.rendanix.training.atom.fusion.model.Element
import com.rendanix.training.atom.fusion.provider.AdsProvider
import com.rendanix.training.atom.fusion.provider.BillingProvider
import com.rendanix.training.atom.fusion.provider.DataProvider
import com.rendanix.training.atom.fusion.provider.PlayGamesProvider
import com.rendanix.training.atom.fusion.provider.RemoteConfig
import com.rendanix.training.atom.fusion.provider.VideoAdListener
import com.rendanix.training.atom.fusion.screen.base.view.BaseActivity
import org.jetbrains.anko.sdk25.coroutines.onClick

class DialogAtomStore(val baseActivity: BaseActivity,
                      val dataProvider: DataProvider,
                      val remoteConfig: RemoteConfig,
                      val adsProvider: AdsProvider,
                      val playGamesProvider: PlayGamesProvider,
                      private val billingProvider: BillingProvider,
                      private val atomSide: Int,
                      private val highestAtom: Element,
                      private val listener: AtomStoreListener) : AppCompatDialog(baseActivity, R.style.AppTheme_FullScreen) {

    /**
     * Kept so that updateUi can refresh the store after a reward; each tap on the count replaces
     * it with a new store.
     */
    private var storeDialog: DialogStore? = null
    var loadingDialog: DialogLoading? = null
    var noAdsDialog: DialogNoAds? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_atom_store)
        // A dim amount of 0.6 with FLAG_DIM_BEHIND darkens the activity behind to 60%, while the
        // transparent background leaves only the layout's own views visible.
        window.attributes.dimAmount = 0.6f
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        val recyclerView: RecyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = GridLayoutManager(baseActivity, 3)
        recyclerView.adapter = AtomStoreAdapter(dataProvider, atomSide, highestAtom, listener)

        val watchAdsButton: AppCompatTextView = findViewById<AppCompatTextView>(R.id.watchAdsBtn)!!
        // remoteConfig.videoReward fills the format placeholder in the button title, so the label
        // shows the same amount that onRewarded later credits.
        val text = String.format(context.getString(R.string.watch_video_button_title), remoteConfig.videoReward)
        watchAdsButton.text = text

        val protonsCountView: TextView = findViewById<TextView>(R.id.protonsCountText)!!
        protonsCountView.onClick {
            storeDialog = DialogStore(baseActivity, billingProvider, dataProvider, DialogStore.StoreItemType.PROTON)
            storeDialog?.show()
        }

        val playVideoContainer: LinearLayout = findViewById<LinearLayout>(R.id.playVideoContainer)!!
        playVideoContainer.onClick {
            // Each tap builds a new loading dialog, and the dismiss listener clears the field,
            // which tells onLoaded whether the user is still waiting.
            loadingDialog = DialogLoading(context)
            loadingDialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    loadingDialog = null
                }
            })
            loadingDialog?.show()

            adsProvider.showVideoAd(object : VideoAdListener {
                override fun onRewarded() {
                    // The reward is sent to the games service and added locally by the same
                    // amount. If onLoaded already dismissed the loading dialog, the field is null
                    // and the dismiss below does nothing.
                    playGamesProvider.submitAddProtons(baseActivity, remoteConfig.videoReward)
                    dataProvider.changeProtonsCount(remoteConfig.videoReward)
                    loadingDialog?.dismiss()
                    updateUi()
                }

                override fun onLoaded() {
                    // Show the ad only while the user is still waiting on the loading dialog
                    loadingDialog?.let {
                        // Passing this same listener again means the second request's reward and
                        // failure callbacks also arrive in this object.
                        adsProvider.showVideoAd(this)
                        it.dismiss()
                    }
                }

                override fun onFailedToLoad() {
                    // On failure, a no-ads notice replaces the loading dialog, if that dialog is
                    // still open.
                    noAdsDialog = DialogNoAds(baseActivity)
                    noAdsDialog?.show()
                    loadingDialog?.dismiss()
                }
            })
        }

        val close: ImageView = findViewById<ImageView>(R.id.close)!!
        close.onClick {
            dismiss()
        }

        // Fills the proton count once, after all views and click handlers exist.
        updateUi()
    }

    /**
     * Reads the current count from dataProvider on every call. The !! throws if the protons view
     * is not found, which depends on onCreate having set the layout.
     */
    fun updateUi() {
        val protonsCountView: TextView = findViewById<TextView>(R.id.protonsCountText)!!
        val protonsCount = dataProvider.getProtonsCount()
        protonsCountView.text = protonsCount.toString()

        storeDialog?.updateUi()
    }
}
