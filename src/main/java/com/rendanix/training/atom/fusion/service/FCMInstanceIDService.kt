/*
 * Token refresh callback that only runs the Firebase base implementation and adds no handling.
 */
package com.rendanix.training.atom.fusion.service

import com.google.firebase.iid.FirebaseInstanceIdService

class FCMInstanceIDService : FirebaseInstanceIdService() {

    override fun onTokenRefresh() {
        super.onTokenRefresh()
    }

}
