// Stand-in for Google Play services' ApiException (com.google.android.gms.common.api).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    /** The status code Google Sign-In gives when the user has to sign in. */
    public static final int SIGN_IN_REQUIRED = 4;

    private final int statusCode;

    public ApiException(int statusCode) {
        super("Status code " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
