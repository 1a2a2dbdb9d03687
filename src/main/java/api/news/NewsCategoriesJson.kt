/*
 * Wraps the list of news categories, with NewsCategoryJsonSerializer handling the whole list
 * rather than each element.
 */
package api.news

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.news.NewsCategoriesJson")
data class NewsCategoriesJson(
    @kotlinx.serialization.Serializable(NewsCategoryJsonSerializer::class)
    val categories: List<NewsCategoryJson>
)
