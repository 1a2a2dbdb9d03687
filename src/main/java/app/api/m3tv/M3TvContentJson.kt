/*
 * One content item from the categories payload. Both URL fields go through UriSerializer into
 * android Uri, and publishedAt goes through ZonedDateTimeSerializer into a ZonedDateTime.
 */
package app.api.m3tv

import android.net.Uri

import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

import java.time.ZonedDateTime

import kotlinx.serialization.Serializable

@Serializable
data class M3TvContentJson(
  val id: Int,
  val name: String,
  val thumbnailUrl: @Serializable(UriSerializer::class) Uri,
  val length: Int,
  val speakerName: String,
  val articleUrl: @Serializable(UriSerializer::class) Uri,
  val publishedAt: @Serializable(ZonedDateTimeSerializer::class) ZonedDateTime,
)
