// Stand-in for FirebaseApp (com.google.firebase); Firebase can't be had here. It finds the running
// application, which the real library is handed by its init provider.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
