/*
 * Serializable news article in which only id is required; every other field decodes as null when
 * absent.
 */
package app.community.json

import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * publishedAt goes through ZonedDateTimeSerializer, since kotlinx.serialization has no built-in
 * ZonedDateTime support.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.community.CommunityNewsArticleJson")
data class CommunityNewsArticleJson(
    val id: Int,
    val title: String? = null,
    val body: String? = null,
    val publisher: String? = null,
    val permissions: CommunityNewsArticlePermissionsJson? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedAt: ZonedDateTime? = null,
)
