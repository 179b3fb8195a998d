// Stand-in for Firebase Auth (com.google.firebase.auth); Firebase is a sign-in service that can't
// be had here: a sign-in is logged and fails for want of a server.
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<Void> signInWithCredential(AuthCredential credential) {
        Log.i("FirebaseAuth", "sign-in with " + credential.getProvider() + ": no server here");
        return Task.forException(new IllegalStateException("No Firebase server here"));
    }
}
