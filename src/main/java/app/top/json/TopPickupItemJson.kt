package app.top.json

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * Element type for TopPickupItemSerializer: one pickup item of the top screen, read into
 * PharmacistTopPickupItem (id, title, serviceName, itemType, url).
 */
@Serializable
internal data class TopPickupItemJson(
    val id: String,
    val title: String,
    val serviceName: String? = null,
    val itemType: String,
    @Serializable(with = UriSerializer::class)
    val url: Uri,
)
