package app.torvenor.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Today's bonus: whether it is cleared, and its detail.
 */
@Serializable
data class TorveNorTodaysJson(
  @SerialName("cleared")
  val isCleared: Boolean,
  val detail: TorveNorTodaysDetailJson,
)
