/*
 * Holds the decoded category list, passing its elements through SelectCategoryJsonSerializer
 * instead of the default list serializer.
 */
package app.api.select

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.select.SelectCategoriesJson")
data class SelectCategoriesJson(
    @Serializable(with = SelectCategoryJsonSerializer::class)
    val categories: List<SelectCategoryJson>
)
