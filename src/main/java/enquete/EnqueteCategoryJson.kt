/*
 * A serializable enquete category holding an id, names, a readableMore flag and its enquetes,
 * whose list is decoded through EnqueteJsonListSerializer.
 */
package enquete

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.enquete.EnqueteCategoryJson")
data class EnqueteCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    @Serializable(with = EnqueteJsonListSerializer::class)
    val enquetes: List<EnqueteJson>,
)
