// Stand-in for Firebase Auth's credential (com.google.firebase.auth).
package com.google.firebase.auth;

/**
 * Concrete in this stub, unlike Firebase, whose AuthCredential is abstract.
 */
public class AuthCredential {
    private final String provider;
    private final String serverAuthCode;

    AuthCredential(String provider, String serverAuthCode) {
        this.provider = provider;
        this.serverAuthCode = serverAuthCode;
    }

    public String getProvider() {
        return provider;
    }
}
