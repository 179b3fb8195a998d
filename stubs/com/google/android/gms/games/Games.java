// Stand-in for Play Games (com.google.android.gms.games); Play Games is a sign-in service that
// can't be had here. The clients keep what they are sent, per signed-in account.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {
    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return LeaderboardsClient.forAccount(account);
    }

    public static EventsClient getEventsClient(Activity activity, GoogleSignInAccount account) {
        return EventsClient.forAccount(account);
    }
}
