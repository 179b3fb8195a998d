/*
 * Signs the player into Google Play Games and reports scores and events to it. onStart tries a
 * silent sign-in first and falls back to the interactive screen, whose result must be forwarded
 * through onActivityResult. Either successful path attaches game popups to the activity's window
 * and hands the account to AuthProvider. Reporting calls look up the last signed-in account each
 * time and do nothing without one.
 */
package com.rendanix.training.atom.fusion.provider

import android.app.Activity
import android.content.Intent
import com.rendanix.training.atom.fusion.App
import com.rendanix.training.atom.fusion.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.games.Games

/**
 * Request code that onActivityResult matches to recognise the interactive sign-in result.
 */
private const val RC_SIGN_IN = 3854
private const val RC_LEADERBOARD_UI = 5983

class PlayGamesProvider(val app: App, private val authProvider: AuthProvider) {

    /**
     * Built on the first sign-in attempt. Besides the games scopes it requests a server auth code
     * for the web client id, so the account passed to AuthProvider carries that code.
     */
    private val googleSignInClient by lazy {
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestServerAuthCode(app.getString(R.string.default_web_client_id))
                .build()
        GoogleSignIn.getClient(app, signInOptions)
    }

    /**
     * With no cached account, a silent sign-in is tried. Otherwise the account is read again with
     * the activity, and if it has gone since isSignedIn, the sign-in screen opens.
     */
    fun onStart(activity: Activity){
        if(!isSignedIn()) {
            signInSilently(activity)
        } else {
            val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity)
            if(lastSignedInAccount != null) {
                Games.getGamesClient(activity, lastSignedInAccount).setViewForPopups(activity.window.decorView)
            } else{
                startSignInIntent(activity)
            }
        }
    }

    /**
     * Only a successful RC_SIGN_IN result goes on. getResult throws ApiException for a failed
     * sign-in, and every other outcome, a cancel included, reaches the empty onDisconnected.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_SIGN_IN && resultCode == Activity.RESULT_OK) {
            try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                val googleSignInAccount = task.getResult(ApiException::class.java)
                onConnected(activity, googleSignInAccount)
            } catch (apiEx: ApiException) {
                onDisconnected()
            }
        } else {
            onDisconnected()
        }
    }

    private fun onConnected(activity: Activity, googleAccount: GoogleSignInAccount) {
        // Popups are bound to this activity's decor view; onStart repeats this for each signed-in
        // activity it is called with.
        Games.getGamesClient(activity, googleAccount).setViewForPopups(activity.window.decorView)
        authProvider.signIn(activity, googleAccount)
    }

    private fun onDisconnected() {}

    private fun isSignedIn(): Boolean {
        return GoogleSignIn.getLastSignedInAccount(app) != null
    }

    private fun startSignInIntent(activity: Activity) {
        // Does nothing when Play Services is missing or unusable, so no prompt appears then.
        if(checkPlayServices()) {
            val intent = googleSignInClient.signInIntent
            activity.startActivityForResult(intent, RC_SIGN_IN)
        }
    }

    private fun signInSilently(activity: Activity) {
        if(checkPlayServices()) {
            // The listener is tied to the activity's lifecycle; a failed silent attempt opens the
            // interactive sign-in screen.
            googleSignInClient.silentSignIn().addOnCompleteListener(activity) { task ->
                if (task.isSuccessful) {
                    onConnected(activity, task.result)
                } else {
                    startSignInIntent(activity)
                }
            }
        }
    }

    fun submitScore(activity: Activity, score: Long, leaderboard: String) {
        val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity)
        if(lastSignedInAccount != null) {
            Games.getLeaderboardsClient(activity, lastSignedInAccount).submitScore(leaderboard, score)
        }
    }

    fun showLeaderboard(activity: Activity, leaderboard: String) {
        val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity)
        if (lastSignedInAccount != null) {
            val leadTask = Games.getLeaderboardsClient(activity, lastSignedInAccount).getLeaderboardIntent(leaderboard)
            // The leaderboard screen opens only if the intent task succeeds; failures are ignored.
            leadTask?.addOnSuccessListener { intent -> activity.startActivityForResult(intent, RC_LEADERBOARD_UI) }
        }
    }

    private fun checkPlayServices() : Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(App.instance)
        return resultCode == ConnectionResult.SUCCESS
    }

    /**
     * A null activity or no signed-in account skips the event. Otherwise count is added to the
     * event whose id comes from a string resource.
     */
    fun submitAddProtons(activity: Activity?, count: Int) {
        if(activity != null) {
            val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity)
            if (lastSignedInAccount != null) {
                Games.getEventsClient(activity, lastSignedInAccount).increment(app.getString(R.string.event_protons_add), count)
            }
        }
    }

    fun submitSpendProtons(activity: Activity?, count: Int) {
        if(activity != null) {
            val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity)
            if (lastSignedInAccount != null) {
                Games.getEventsClient(activity, lastSignedInAccount).increment(app.getString(R.string.event_protons_spend), count)
            }
        }
    }
}
