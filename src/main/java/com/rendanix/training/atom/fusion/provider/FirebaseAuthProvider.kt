/*
 * Signs in to Firebase Authentication with a Play Games credential built from the Google account's
 * server auth code.
 */
package com.rendanix.training.atom.fusion.provider

import android.app.Activity
import com.rendanix.training.atom.fusion.App
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PlayGamesAuthProvider

class FirebaseAuthProvider(val app: App) : AuthProvider {

    /**
     * Fetched from the default Firebase app once, when the provider is built.
     */
    private val firebaseAuth = FirebaseAuth.getInstance()

    override fun signIn(activity: Activity, account: GoogleSignInAccount) {
        val authCode = account.serverAuthCode
        // When the account has no server auth code, nothing is sent and no error is raised.
        if (authCode != null) {
            firebaseAuth.signInWithCredential(PlayGamesAuthProvider.getCredential(authCode))
        }
    }
}
