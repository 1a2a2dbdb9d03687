/*
 * One milestone step: the day count, its achievement flag and the points it grants.
 */
package dailymission

import com.m3.app.android.domain.common.Point

data class DailyMissionMilestoneStep(
    /** 日数 */
    val days: Int,
    /** 達成 */
    val isAchieved: Boolean,
    /** 付与ポイント */
    val m3Point: Point.M3Point,
)
