/*
 * Weekly bonus points tied to a consecutive achievement day count, with an optional point-up
 * period that may be null.
 */
package dailymission

import android.net.Uri

import com.m3.app.android.domain.common.Point

data class DailyMissionWeeklyBonus(
    /** 付与ポイント */
    val m3Point: Point.M3Point,
    /** 連続達成日数 */
    val consecutiveAchievementDays: Int,
    /** 説明画像 */
    val descriptionImageUrl: Uri,
    val pointUpPeriod: DailyMissionWeeklyBonusPointUpPeriod?
)
