/*
 * Holds constant key and contentType strings, each equal to its name.
 */
package com.m3.app.feature.telvanor.top

data object RecommendedConferenceInHouseBanner {
    const val key = "RecommendedConferenceInHouseBanner"
    const val contentType = "RecommendedConferenceInHouseBanner"
}
