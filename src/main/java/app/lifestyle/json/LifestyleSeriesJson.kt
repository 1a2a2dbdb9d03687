package app.lifestyle.json

import android.net.Uri
import app.api.serializer.UriSerializer2
import kotlinx.serialization.Serializable

/**
 * Description, image URL and subtitle default to null when absent.
 */
@Serializable
data class LifestyleSeriesJson(
    val id: Int,
    val name: String,
    val ended: Boolean,
    val seriesType: String,
    val description: String? = null,
    @Serializable(with = UriSerializer2::class) val imageUrl: Uri? = null,
    val subTitle: String? = null
)
