/*
 * Serializable model of a disease category with an id, a name and an enabled flag, under a fixed
 * serial name.
 */
package api.news

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.news.NewsDiseaseCategoryJson")
data class NewsDiseaseCategoryJson(val id: Int, val name: String, val enabled: Boolean)
