/*
 * Serializable snapshot of one clinic category and its list items; paging starts at page two
 * unless another page is given.
 */
package app.clinic

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.domain.clinic.model.ClinicCategory")
data class ClinicCategory(
    val id: ClinicCategoryId,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val nextPageNum: Int = 2,
    val items: List<ClinicListItem>,
)
