// Stand-in for Anko's TextView.setTextResource (org.jetbrains.anko); Anko is not served here.
package org.jetbrains.anko

import android.widget.TextView

fun TextView.setTextResource(id: Int) = setText(id)
