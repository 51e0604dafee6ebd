// Stand-in for Firebase Instance ID's result (see FirebaseInstanceId.kt).
package com.google.firebase.iid

class InstanceIdResult(val token: String)
