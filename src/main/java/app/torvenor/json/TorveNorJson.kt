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
   * Copies the fields across one by one. An empty today text becomes a null title, both
   * activityPoint ints are wrapped as Point.ActionPoint, and the color hex strings pass through
   * unchanged.
   */
  fun toDomain(): NotEmptyTorveNorItem {
    return NotEmptyTorveNorItem(
      isClearedToday = todaysTorveNor.isCleared,
      todayTitle = todaysTorveNor.detail.text.takeIf { it.isNotEmpty() },
      todayActionPoint = Point.ActionPoint(todaysTorveNor.detail.params.activityPoint),
      todayButtonTextColorHexString = todaysTorveNor.detail.params.buttonTextColor,
      todayButtonBackgroundColorHexString = todaysTorveNor.detail.params.buttonColor,
      todayTorveNorCompleteUrl = todaysTorveNor.detail.params.completeUrl,
      isClearedConsecutive = consecutiveTorveNor.cleared,
      consecutiveActionPoint = Point.ActionPoint(consecutiveTorveNor.activityPoint),
      daysRemaining = consecutiveTorveNor.remainDays,
      viewLogUrl = todaysTorveNor.detail.viewLogUrl,
      clickLogUrl = todaysTorveNor.detail.clickLogUrl,
    )
  }
}
