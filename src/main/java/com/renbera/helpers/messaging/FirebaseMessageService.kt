package com.renbera.helpers.messaging

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject

/**
 * Subscribes this app to its push topic, its package name, and unsubscribes it.
 */
class FirebaseMessageService @Inject constructor() {
    fun register(context: Context) {
        FirebaseMessaging.getInstance().subscribeToTopic(context.packageName)
    }

    fun unRegister(context: Context) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(context.packageName)
    }
}
