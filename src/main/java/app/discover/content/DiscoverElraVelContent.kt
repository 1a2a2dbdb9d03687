/*
 * Holds one ElraVel article as a discover feed item: id, title, publish time, optional thumbnail
 * and a required detail link, encoded by kotlinx.serialization.
 */
package app.discover.content

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ZonedDateTime and Uri fields need the custom serializers, and the explicit serial name does not
 * follow the package.
 */
@Serializable
@SerialName("com.m3.app.android.domain.discover.model.DiscoverElraVelContent")
data class DiscoverElraVelContent(
    val id : ElraVelArticleId,
    val title : String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedDateTime : ZonedDateTime,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl : Uri?,
    @Serializable(with = UriSerializer::class)
    val detailUrl : Uri
) : DiscoverContent
