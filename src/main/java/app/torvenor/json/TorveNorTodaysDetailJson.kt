package app.torvenor.json

import android.net.Uri
import serializer.UriSerializer
import kotlinx.serialization.Serializable

/**
 * viewLogUrl and clickLogUrl decode into Uri through UriSerializer, not plain strings.
 */
@Serializable
data class TorveNorTodaysDetailJson(
  val groupId: Int,
  val categoryId: Int,
  val endTime: String,
  val text: String,
  val replaceAfterTap: Boolean,
  @Serializable(with = UriSerializer::class)
  val viewLogUrl: Uri,
  @Serializable(with = UriSerializer::class)
  val clickLogUrl: Uri,
  val params: TorveNorTodaysDetailParamsJson,
)
