/*
 * Serializable model of one conference category, used as an element of
 * ConferenceCategoriesJson.categories and holding its own topic list.
 */
package api.conference

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.conference.ConferenceCategoryJson")
data class ConferenceCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val topics: List<ConferenceTopicJson>
)
