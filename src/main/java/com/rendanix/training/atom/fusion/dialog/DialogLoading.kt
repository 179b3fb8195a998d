/*
 * Shows a plain full-screen dialog with the loading layout over a transparent, dimmed window. It
 * adds no buttons or listeners of its own, so callers such as the gift dialog must dismiss it.
 */
package com.rendanix.training.atom.fusion.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AppCompatDialog
import android.view.WindowManager
import com.rendanix.training.atom.fusion.R

class DialogLoading(context: Context): AppCompatDialog(context, R.style.AppTheme_FullScreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_loading)

        // dimAmount has effect only together with the FLAG_DIM_BEHIND flag added below; 0.6
        // darkens what lies behind the dialog.
        window.attributes.dimAmount = 0.6f

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

}
