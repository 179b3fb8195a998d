// Stand-in for Firebase Remote Config's info (com.google.firebase.remoteconfig).
package com.google.firebase.remoteconfig;

/**
 * Holds only the settings, unlike Firebase's info, which also reports the last fetch time and
 * status.
 */
public class FirebaseRemoteConfigInfo {
    private final FirebaseRemoteConfigSettings configSettings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings configSettings) {
        this.configSettings = configSettings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }
}
