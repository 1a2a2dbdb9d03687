/*
 * Bundles today's mission with a milestone bonus, a weekly bonus and a calendar, each of which may
 * be null.
 */
package dailymission

data class DailyMissionAvailableItem(
    val todaysMission: DailyMissionMission,
    val milestoneBonus: DailyMissionMilestoneBonus?,
    val weeklyBonus: DailyMissionWeeklyBonus?,
    val calendar: DailyMissionMonthlyCalendar?,
): DailyMissionData
