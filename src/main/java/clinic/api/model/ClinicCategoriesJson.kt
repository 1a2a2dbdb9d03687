/*
 * Wraps the decoded list of clinic categories, which is read through
 * ClinicCategoryJsonListSerializer rather than the default list serializer.
 */
package clinic.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.clinic.ClinicCategoriesJson")
data class ClinicCategoriesJson(
    @Serializable(with = ClinicCategoryJsonListSerializer::class)
    val categories: List<ClinicCategoryJson>,
)
