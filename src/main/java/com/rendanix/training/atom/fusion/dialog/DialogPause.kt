/*
 * Shows a full-screen pause dialog over a dimmed view of the screen behind it, offering restart,
 * home and settings actions. Each of those three buttons calls its own caller-supplied listener
 * first and then dismisses the dialog. The close icon and back button only dismiss. The dialog
 * keeps no state of its own and leaves all follow-up work to the listeners.
 */
package com.rendanix.training.atom.fusion.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AppCompatDialog
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.rendanix.training.atom.fusion.R
import org.jetbrains.anko.sdk25.coroutines.onClick

class DialogPause(context: Context,
                  private val restartListener: View.OnClickListener,
                  private val homeListener: View.OnClickListener,
                  private val settingsListener: View.OnClickListener) : AppCompatDialog(context, R.style.AppTheme_FullScreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_pause)

        // The transparent background and FLAG_DIM_BEHIND at 0.6 let the layout float over a
        // darkened view of what lies behind.
        window.attributes.dimAmount = 0.6f
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        findViewById<ImageView>(R.id.close)!!.onClick { dismiss() }
        findViewById<TextView>(R.id.backBtn)!!.onClick { dismiss() }

        findViewById<TextView>(R.id.homeBtn)!!.onClick {
            // The listeners are called with a null view, so they must not read their argument.
            homeListener.onClick(null)
            dismiss()
        }

        findViewById<TextView>(R.id.restartBtn)!!.onClick {
            restartListener.onClick(null)
            dismiss()
        }

        findViewById<TextView>(R.id.settingsBtn)!!.onClick {
            settingsListener.onClick(null)
            dismiss()
        }
    }
}
