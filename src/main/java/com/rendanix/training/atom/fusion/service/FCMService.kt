/*
 * Receives Firebase Cloud Messaging messages and only hands each one to the base implementation.
 */
package com.rendanix.training.atom.fusion.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FCMService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
    }

}
