// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin); sign-in is a service that
// can't be had here. There is no account until a sign-in result hands one in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    private static GoogleSignInAccount lastSignedInAccount;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !GoogleSignInClient.ACTION_SIGN_IN.equals(data.getAction())) {
            return Task.forException(new ApiException(ApiException.SIGN_IN_REQUIRED));
        }
        lastSignedInAccount = new GoogleSignInAccount(data.getStringExtra(GoogleSignInClient.EXTRA_SERVER_AUTH_CODE));
        return Task.forResult(lastSignedInAccount);
    }
}
