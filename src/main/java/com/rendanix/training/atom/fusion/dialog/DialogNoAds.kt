/*
 * Shows a full-screen, dimmed dialog telling the user that no video ad is available. The message
 * text is set from resources in code, and the dialog closes through its ok button or, because
 * cancelable is left unchanged, through the usual back press.
 */
package com.rendanix.training.atom.fusion.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AppCompatDialog
import android.view.WindowManager
import com.rendanix.training.atom.fusion.R
import kotlinx.android.synthetic.main.dialog_no_ads.*
import org.jetbrains.anko.setTextResource
import org.jetbrains.anko.sdk25.coroutines.onClick

class DialogNoAds(context: Context): AppCompatDialog(context, R.style.AppTheme_FullScreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_no_ads)

        window.attributes.dimAmount = 0.6f

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // The message is set here rather than relying on the layout, so this dialog always shows
        // the no-video-ads string.
        messageView.setTextResource(R.string.no_video_ads_message)

        okBtn.onClick { dismiss() }
    }

}
