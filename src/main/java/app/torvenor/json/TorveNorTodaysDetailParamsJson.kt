/*
 * Serializable parameters for today's item: the bonus name, the points, the color strings and a
 * completion Uri decoded by UriSerializer.
 */
package app.torvenor.json

import android.net.Uri
import serializer.UriSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TorveNorTodaysDetailParamsJson(
  val bonusName: String,
  val activityPoint: Int,
  val backgroundColor: String,
  val buttonColor: String,
  val buttonTextColor: String,
  @Serializable(with = UriSerializer::class)
  val completeUrl: Uri,
)
