package ixnenix.json

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import com.m3.app.android.domain.ixnenix.model.IxnenixContentId
import com.m3.app.android.domain.ixnenix.model.IxnenixListItem
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * Android Uri and ZonedDateTime have no built-in kotlinx serializers, so url and publishedAt name
 * their own; none of the fields has a default, so each is required in the JSON.
 */
@Serializable
data class IxnenixContentJson(
    val id: Int,
    val title: String,
    val body: String,
    @Serializable(UriSerializer::class)
    val url: Uri,
    val favoriteCount: Int,
    val numOfAnswers: Int,
    @Serializable(ZonedDateTimeSerializer::class)
    val publishedAt: ZonedDateTime,
) {
    /**
     * Copies every field into the domain item, wrapping id in IxnenixContentId.
     */
    fun toDomain(): IxnenixListItem = IxnenixListItem(
        id = IxnenixContentId(id),
        title = title,
        body = body,
        url = url,
        numOfAnswers = numOfAnswers,
        favoriteCount = favoriteCount,
        publishedAt = publishedAt,
    )
}
