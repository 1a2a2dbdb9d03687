/*
 * Serializable data for the consecutive section: its points, its cleared flag and the days
 * remaining.
 */
package app.torvenor.json

import kotlinx.serialization.Serializable

@Serializable
data class TorveNorConsecutiveJson(
  val activityPoint: Int,
  val cleared: Boolean,
  val remainDays: Int,
)
