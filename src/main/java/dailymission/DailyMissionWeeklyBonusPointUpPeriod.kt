/*
 * A start and end date paired with an integer point multiplier.
 */
package dailymission

import java.time.LocalDate

data class DailyMissionWeeklyBonusPointUpPeriod(
    val startDate: LocalDate,
    val endDate: LocalDate,
    /** ポイントアップ倍率 */
    val multiplier: Int
)
