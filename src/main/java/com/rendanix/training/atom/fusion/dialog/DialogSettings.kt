/*
 * A full-screen dialog with two switches, one for sound and one for notifications. Each switch
 * takes its starting state from its provider, and each toggle writes the new value back at once,
 * so there is no separate save step. The window gets a transparent background and dims the screen
 * behind it. Both the OK and the close buttons just dismiss the dialog.
 */
package com.rendanix.training.atom.fusion.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AppCompatDialog
import android.view.WindowManager
import android.widget.CompoundButton
import com.rendanix.training.atom.fusion.R
import com.rendanix.training.atom.fusion.provider.NotificationProvider
import com.rendanix.training.atom.fusion.provider.SoundProvider
import kotlinx.android.synthetic.main.dialog_settings.*
import org.jetbrains.anko.sdk25.coroutines.onClick

class DialogSettings(
    context: Context,
    private val soundProvider: SoundProvider,
    private val notificationProvider: NotificationProvider
) : AppCompatDialog(context, R.style.AppTheme_FullScreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_settings)

        // The dim amount only takes effect because FLAG_DIM_BEHIND is added below, and the
        // transparent background lets the layout's own shape show over the dimmed screen.
        window.attributes.dimAmount = 0.6f
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // The starting state is set before the listener is attached, so this assignment does not
        // call back into the provider.
        soundSwitch.isChecked = soundProvider.isPlaySound()
        soundSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                soundProvider.setPlaySound(isChecked)
            }

        })
        notificationSwitch.isChecked = notificationProvider.isShowNotification
        notificationSwitch.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                notificationProvider.isShowNotification = isChecked
            }

        })

        // Both buttons only dismiss, because each change was already saved when it was toggled.
        okBtn.onClick { dismiss() }
        close.onClick { dismiss() }
    }

}
