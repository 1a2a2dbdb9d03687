/*
 * Series record decoded by kotlinx.serialization; absent description, imageUrl and subTitle become
 * null, and imageUrl is parsed through UriSerializer.
 */
package app.lifestyle.json

import android.net.Uri
import serializer.UriSerializer
import kotlinx.serialization.Serializable

@Serializable
data class LifestyleSeriesJson(
    val id: Int,
    val name: String,
    val ended: Boolean,
    val seriesType: String,
    val description: String? = null,
    @Serializable(with = UriSerializer::class) val imageUrl: Uri? = null,
    val subTitle: String? = null
)
