/*
 * Shows a full-screen, non-cancelable gift dialog over a dimmed, transparent window: it opens in a
 * loading state, then after a delay flips to reveal the gift amounts. The double button shows a
 * loading dialog and asks the ads provider for a video ad. One listener handles the outcome: a
 * failure opens the no-ads dialog, and a reward doubles both gift counts and redraws them through
 * updateUi.
 */
package com.rendanix.training.atom.fusion.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AppCompatDialog
import android.view.View
import android.view.WindowManager
import com.rendanix.training.atom.fusion.R
import com.rendanix.training.atom.fusion.model.Gift
import com.rendanix.training.atom.fusion.provider.AdsProvider
import com.rendanix.training.atom.fusion.provider.VideoAdListener
import com.rendanix.training.atom.fusion.screen.base.view.BaseActivity
import com.github.florent37.viewanimator.ViewAnimator
import kotlinx.android.synthetic.main.dialog_gift.*
import org.jetbrains.anko.sdk25.coroutines.onClick

class DialogGift(
        private val baseActivity: BaseActivity,
        val gift: Gift,
        private val adsProvider: AdsProvider
) : AppCompatDialog(baseActivity, R.style.AppTheme_FullScreen)
{
    /**
     * Set while the loading dialog is on screen; its dismiss listener clears it, so onLoaded can
     * check whether the user is still waiting.
     */
    private var loadingDialog: DialogLoading? = null

    private var noAdsDialog: DialogNoAds? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_gift)

        window.attributes.dimAmount = 0.6f

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // Back presses and outside taps don't close the dialog; in this code it closes only
        // through okBtn.
        setCancelable(false)

        okBtn.onClick {

            dismiss()
        }

        doubleBtn.onClick {

            loadingDialog = DialogLoading(context).apply {

                setOnDismissListener { loadingDialog = null }

                show()
            }

            // The same listener object is reused, because onLoaded passes itself back to
            // showVideoAd, so later callbacks also arrive here.
            adsProvider.showVideoAd(object: VideoAdListener
            {
                override fun onLoaded()
                {
                    // The loaded ad is shown only while the loading dialog is still up; if that
                    // dialog has been dismissed, nothing is shown.
                    loadingDialog?.let {

                        adsProvider.showVideoAd(this)

                        it.dismiss()
                    }
                }

                override fun onFailedToLoad()
                {
                    noAdsDialog = DialogNoAds(baseActivity).apply { show() }

                    loadingDialog?.dismiss()
                }

                override fun onRewarded()
                {
                    // Doubling changes the passed-in Gift itself: for example, 3 accelerators and
                    // 5 protons become 6 and 10. A count of zero stays zero, so a hidden
                    // accelerator row stays hidden.
                    gift.accelerators *= 2

                    gift.protons *= 2

                    doubleBtn.visibility = View.GONE

                    loadingDialog?.dismiss()

                    updateUi()
                }

            })
        }

        // After 1500 ms the root shrinks to zero over 500 ms, and the onStop of that step swaps
        // the loading view for the gift content. The root then grows back over 500 ms, which gives
        // a flip reveal.
        giftContainer.postDelayed({

            ViewAnimator.animate(dialogRoot)
                    .duration(500)
                    .onStop {

                        loadingContainer.visibility = View.GONE

                        giftTitle.visibility = View.VISIBLE

                        giftContainer.visibility = View.VISIBLE

                        buttonsContainer.visibility = View.VISIBLE

                        updateUi()
                    }
                    .scale(1.0f, 0.0f)
                    .thenAnimate(dialogRoot)
                    .duration(500)
                    .scale(0.0f, 1.0f)
                    .start()
        }, 1500)
    }

    private fun updateUi()
    {
        // The accelerator row is hidden when its count is zero, while the proton row is always
        // filled in.
        if(gift.accelerators == 0)

            giftAccelerators.visibility = View.GONE

        else
        {
            giftAccelerators.text = context.getString(R.string.gift_accelerators_pattern).format(gift.accelerators)
        }

        giftProtons.text = context.getString(R.string.gift_protons_pattern).format(gift.protons)
    }

}
