/*
 * Describes one article record for kotlinx.serialization, with URL strings read as Uri and the
 * update time read as ZonedDateTime through custom serializers. Fields with a null default may be
 * absent.
 */
package app.elravel.dto

import android.net.Uri
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * The explicit serial name keeps the serialized identity fixed even if this class is renamed or
 * moved.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.elravel.ElraVelArticleJson")
data class ElraVelArticleJson(@Serializable(with = UriSerializer::class) val url: Uri, val uid: String, val articleType: String, val title: String, val content: String? = null, val labelName: String? = null, @Serializable(with = UriSerializer::class) val thumbnailUrl: Uri, @Serializable(with = ZonedDateTimeSerializer::class) val updatedAt: ZonedDateTime, val authorName: String? = null, @Serializable(with = UriSerializer::class) val authorImageUrl: Uri? = null)
