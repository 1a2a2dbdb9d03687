// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
// (firebase-config is not served).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigFetchThrottledException(
    val throttleEndTimeMillis: Long,
) : Exception("Fetch was throttled.")
