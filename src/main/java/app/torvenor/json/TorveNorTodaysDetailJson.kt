package app.torvenor.json

import android.net.Uri
import app.serializers.UriSerializer2
import kotlinx.serialization.Serializable

/**
 * viewLogUrl and clickLogUrl decode into Uri through UriSerializer2, not plain strings.
 */
@Serializable
data class TorveNorTodaysDetailJson(
  val groupId: Int,
  val categoryId: Int,
  val endTime: String,
  val text: String,
  val replaceAfterTap: Boolean,
  @Serializable(with = UriSerializer2::class)
  val viewLogUrl: Uri,
  @Serializable(with = UriSerializer2::class)
  val clickLogUrl: Uri,
  val params: TorveNorTodaysDetailParamsJson,
)
