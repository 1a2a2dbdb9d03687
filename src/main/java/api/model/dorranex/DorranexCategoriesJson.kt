/*
 * Wraps the category list of a response, which is decoded with
 * DorranexCategoryJsonSerializerAdapter instead of the default list serializer.
 */
package api.model.dorranex

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.dorranex.DorranexCategoriesJson")
data class DorranexCategoriesJson(
    @Serializable(DorranexCategoryJsonSerializerAdapter::class)
    val categories: List<DorranexCategoryJson>,
)
