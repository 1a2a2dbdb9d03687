/*
 * Serializable record of one select category with its id, display names and items, written under a
 * fixed serial name.
 */
package app.select.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.domain.select.model.SelectCategory")
data class SelectCategory(
    val id: SelectCategoryId,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val items: List<SelectListItem>,
)
