/*
 * Asks a yes/no question whose text comes from a string resource, shown over a dimmed, transparent
 * full-screen window. Only the yes button runs the caller's listener, passing null, before
 * dismissing. The close icon and the no button just dismiss, so declining fires no callback.
 */
package com.rendanix.training.atom.fusion.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v7.app.AppCompatDialog
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.rendanix.training.atom.fusion.R
import org.jetbrains.anko.textResource
import org.jetbrains.anko.sdk25.coroutines.onClick

class DialogQuestion(context: Context,
                     @StringRes private val message: Int,
                     private val listener: View.OnClickListener) : AppCompatDialog(context, R.style.AppTheme_FullScreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_question)

        window.attributes.dimAmount = 0.6f
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // The message must be a valid string resource id; because it is a constructor val, the
        // text is fixed for each instance.
        findViewById<TextView>(R.id.messageView)!!.textResource = message
        findViewById<ImageView>(R.id.close)!!.onClick { dismiss() }

        findViewById<TextView>(R.id.yesBtn)!!.onClick {
            listener.onClick(null)
            dismiss()
        }

        findViewById<TextView>(R.id.noBtn)!!.onClick { dismiss() }
    }
}
