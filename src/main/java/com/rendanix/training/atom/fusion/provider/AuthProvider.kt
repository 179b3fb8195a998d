/*
 * Contract for signing in from an activity with a Google sign-in account.
 */
package com.rendanix.training.atom.fusion.provider

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

interface AuthProvider {
    fun signIn(activity: Activity, account: GoogleSignInAccount)
}
