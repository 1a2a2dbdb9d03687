/*
 * Serializable announcement with a required message and an optional title.
 */
package app.announcement

import kotlinx.serialization.Serializable

@Serializable
data class AnnouncementJson(
    val title: String? = null,
    val message: String,
)
