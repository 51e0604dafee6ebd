// Stand-in for Firebase Cloud Messaging's message (see FirebaseMessagingService.kt): the data payload.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>)
