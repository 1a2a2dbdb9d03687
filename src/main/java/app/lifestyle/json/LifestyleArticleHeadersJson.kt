/*
 * Wraps the decoded list of article headers, reading that list through the header serializer
 * holder.
 */
package app.lifestyle.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.lifestyle.LifestyleArticleHeadersJson")
data class LifestyleArticleHeadersJson(
    @Serializable(with = LifestyleArticleHeaderJsonSerializerHolder::class)
    val articleHeaders: List<LifestyleArticleHeaderJson>,
)
