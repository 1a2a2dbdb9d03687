package app.dailymission

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Bonuses and calendar default to null, so payloads may omit them; round and detail are required.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.dailymission.DailyMissionDailyMissionJson")
data class DailyMissionDailyMissionJson(
    val round: DailyMissionRound,
    val todaysDailyMissionDetail: DailyMissionDailyMissionDetailJson,
    val milestoneBonus: DailyMissionMilestoneBonus? = null,
    val weekBonus: DailyMissionWeekBonus? = null,
    val calendar: DailyMissionDailyMissionCalendarJson? = null
)
