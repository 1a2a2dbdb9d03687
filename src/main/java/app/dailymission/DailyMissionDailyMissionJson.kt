/*
 * Bundles a daily mission response: the current round and today's mission detail are required,
 * while the milestone bonus, week bonus and calendar are optional.
 */
package app.dailymission

import com.m3.app.android.infra.api.model.dailymission.DailyMissionMilestoneBonusJson
import com.m3.app.android.infra.api.model.dailymission.DailyMissionRoundJson
import com.m3.app.android.infra.api.model.dailymission.DailyMissionWeekBonusJson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The null defaults on the last three properties let decoding succeed when those keys are absent
 * from the input, so callers must handle each of them being null.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.dailymission.DailyMissionDailyMissionJson")
data class DailyMissionDailyMissionJson(
    val round: DailyMissionRoundJson,
    val todaysDailyMissionDetail: DailyMissionDailyMissionDetailJson,
    val milestoneBonus: DailyMissionMilestoneBonusJson? = null,
    val weekBonus: DailyMissionWeekBonusJson? = null,
    val calendar: DailyMissionDailyMissionCalendarJson? = null
)
