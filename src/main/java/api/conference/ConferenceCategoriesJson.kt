/*
 * Serializable wrapper for the conference category list, whose elements are decoded by
 * ConferenceCategoryJsonSerializerHolder instead of the default list serializer.
 */
package api.conference

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.conference.ConferenceCategoriesJson")
data class ConferenceCategoriesJson(
    @Serializable(with = ConferenceCategoryJsonSerializerHolder::class)
    val categories: List<ConferenceCategoryJson>
)
