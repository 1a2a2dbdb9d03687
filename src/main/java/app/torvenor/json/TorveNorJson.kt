package app.torvenor.json

import serializer.LocalDateSerializer
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.torvenor.NotEmptyTorveNorItem
import java.time.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class TorveNorJson(
  @Serializable(with = LocalDateSerializer::class)
  val date: LocalDate,
  val consecutiveTorveNor: TorveNorConsecutiveJson,
  val todaysTorveNor: TorveNorTodaysJson,
) {

  /**
   * Merges today's and the consecutive bonus into one domain item.
   */
  fun toDomain(): NotEmptyTorveNorItem {
    // Empty text becomes null, so callers need only a null check. Button colours pass through as
    // raw strings, unparsed.
    return NotEmptyTorveNorItem(
      isCleared = todaysTorveNor.isCleared,
      todayText = todaysTorveNor.detail.text.takeIf { it.isNotEmpty() },
      todayActionPoint = Point.ActionPoint(todaysTorveNor.detail.params.activityPoint),
      buttonTextColor = todaysTorveNor.detail.params.buttonTextColor,
      buttonColor = todaysTorveNor.detail.params.buttonColor,
      buttonActionUrl = todaysTorveNor.detail.params.completeUrl,
      isConsecutiveCleared = consecutiveTorveNor.cleared,
      consecutiveActionPoint = Point.ActionPoint(consecutiveTorveNor.activityPoint),
      consecutiveRemainsDays = consecutiveTorveNor.remainDays,
      todayTorveNorViewLogUrl = todaysTorveNor.detail.viewLogUrl,
      todayTorveNorClickLogUrl = todaysTorveNor.detail.clickLogUrl,
    )
  }
}
