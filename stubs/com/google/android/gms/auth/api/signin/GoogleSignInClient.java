// Stand-in for Google Sign-In's client (com.google.android.gms.auth.api.signin); sign-in is a
// service that can't be had here. Silent sign-in succeeds only once an account has signed in; the
// sign-in intent stands for the sign-in screen, and handing it back as the activity result signs
// its account in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_SERVER_AUTH_CODE = "server_auth_code";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        String clientId = options.getServerClientId();
        return new Intent(ACTION_SIGN_IN)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_SERVER_AUTH_CODE, clientId == null ? null : "auth-code-for-" + clientId);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        return account != null
                ? Task.forResult(account)
                : Task.<GoogleSignInAccount>forException(new ApiException(ApiException.SIGN_IN_REQUIRED));
    }
}
