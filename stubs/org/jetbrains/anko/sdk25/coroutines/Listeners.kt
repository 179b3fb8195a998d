// Stand-in for Anko's coroutine click listener (org.jetbrains.anko.sdk25.coroutines); Anko is not
// served here. The handler runs on the main thread when the view is clicked.
package org.jetbrains.anko.sdk25.coroutines

import android.view.View

fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { v -> handler(v) }
}
