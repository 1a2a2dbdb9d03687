/*
 * Describes one clinic category with its id, full and short names, a readableMore flag and its
 * content entries, which are decoded by ClinicContentJsonListSerializer.
 */
package clinic.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.clinic.ClinicCategoryJson")
data class ClinicCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    @Serializable(with = ClinicContentJsonListSerializer::class)
    val contents: List<ClinicContentJson>,
)
