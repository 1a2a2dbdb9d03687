package app.privoza.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One category of the all.json response; its books are parsed through the error-ignoring list
 * serializer.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.privoza.PrivoZaCategoryJson")
data class CategoryResponse(
    val id: Int,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    @Serializable(BookJsonListSerializer::class)
    val books: List<PrivoZaBookJson>,
)
