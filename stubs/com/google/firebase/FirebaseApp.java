// Stand-in for FirebaseApp (com.google.firebase); Firebase can't be had here. It holds the
// application context that FirebaseInitProvider hands in at start, as the real library does.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static Context applicationContext;

    public static void initializeApp(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("FirebaseApp is not initialized: FirebaseInitProvider did not run");
        }
        return applicationContext;
    }
}
