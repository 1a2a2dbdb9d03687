/*
 * Data class describing a picked-up theme by id, title, type and URI, serializable through
 * java.io.
 */
package com.m3.app.android.domain.conference.model

import java.io.Serializable
import java.net.URI

data class ConferenceThemePickup(
    val id: ConferenceThemePickupId,
    val title: String,
    val type: String,
    val url: URI,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -20141
    }
}
