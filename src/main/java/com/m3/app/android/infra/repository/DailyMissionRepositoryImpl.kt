/*
 * Turns the daily mission API response into the domain's DailyMissionAvailableItem and reports
 * outcomes as Result values. getMissionStore wraps a fetcher, keyed by Unit, that calls getMission
 * and maps today's mission, the optional milestone bonus, a weekly bonus derived from the
 * calendar, and the monthly calendar. loadItem reads through that store, while achieveMission
 * posts a finish straight to the API without touching the store. Both methods rethrow coroutine
 * cancellation and turn every other throwable into a Failure via toAppException.
 */
package com.m3.app.android.infra.repository

import app.api.DailyMissionApi
import app.core.createCache
import app.core.toAppException
import errors.ErrorCallbackHolder
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.dailymission.DailyMissionRepository
import com.m3.app.android.infra.api.ConvertException
import dailymission.DailyMissionAvailableItem
import dailymission.DailyMissionDailyCalendar
import dailymission.DailyMissionData
import dailymission.DailyMissionMilestoneBonus
import dailymission.DailyMissionMilestoneStep
import dailymission.DailyMissionMission
import dailymission.DailyMissionMonthlyCalendar
import dailymission.DailyMissionWeeklyBonus
import dailymission.DailyMissionWeeklyBonusPointUpPeriod
import dailymission.DailyMissionWeeklyCalendar
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.get
import java.util.concurrent.CancellationException

class DailyMissionRepositoryImpl(
    private val dailyMissionService: DailyMissionApi,
) : DailyMissionRepository {
    /**
     * The key is Unit, so the store holds at most one entry, and each fetch builds the whole item
     * from a single getMission response.
     */
    private val getMissionStore by createCache { _: Unit ->
        val response = dailyMissionService.getMission()

        val mission = with(response.todaysDailyMissionDetail) {
            DailyMissionMission(
                service = service,
                description = description,
                actionPoint = Point.ActionPoint(action),
                url = spUrl,
                isAchieved = done,
            )
        }

        // A null milestoneBonus in the response yields null here; the steps keep the order of the
        // response list.
        val milestoneBonus = response.milestoneBonus?.let { milestoneBonus ->
            DailyMissionMilestoneBonus(
                achievedCount = milestoneBonus.finishedCount,
                descriptionImageUrl = milestoneBonus.imageUrl,
                steps = milestoneBonus.steps.mapTo(ArrayList()) { step ->
                    DailyMissionMilestoneStep(
                        isAchieved = step.finished,
                        days = step.days,
                        m3Point = Point.M3Point(step.m3Point),
                    )
                },
            )
        }

        val weeklyBonus = run weeklyBonus@{
            val calendar = response.calendar
            val weeklyBonus = response.weekBonus
            val weekStart = weeklyBonus?.weekStart
            val weekEnd = weeklyBonus?.weekEnd
            // The weekly bonus needs the calendar, the week bonus and both of its dates; if any
            // one is missing it becomes null, while the mission, milestone bonus and calendar are
            // still built.
            if (calendar == null || weeklyBonus == null || weekStart == null || weekEnd == null) return@weeklyBonus null
            // The bonus is counted on the week flagged as the current one
            val currentWeekBonus = calendar.monthlyCalendar.firstOrNull { week ->
                week.isThisWeek
            } ?: run {
                // A calendar with no week flagged isThisWeek is sent to the error callback and the
                // log, and then only the weekly bonus is dropped, so the load still succeeds.
                val message = "DailyMissionWeeklyBonus: current week is not found. monthlyCalendar=${calendar.monthlyCalendar}"
                val e = ConvertException.DailyMission.Item(message, null)
                ErrorCallbackHolder.errorCallback?.invoke(e)
                AppLog.broadcaster.log(e)
                return@weeklyBonus null
            }
            // consecutiveAchievementDays counts finished days from the start of the current week
            // up to the first unfinished one, so finished, finished, unfinished, finished gives 2.
            // A point-up period is set only when times is above 1, so a multiplier of 1 gives
            // null.
            DailyMissionWeeklyBonus(
                m3Point = Point.M3Point(weeklyBonus.weekBonusBasePoint),
                consecutiveAchievementDays = currentWeekBonus.dailyCalendars.takeWhile { it.finished }.count(),
                descriptionImageUrl = weeklyBonus.imageUrl,
                pointUpPeriod = if (weeklyBonus.times > 1) {
                    DailyMissionWeeklyBonusPointUpPeriod(
                        startDate = weekStart,
                        endDate = weekEnd,
                        multiplier = weeklyBonus.times,
                    )
                } else {
                    null
                },
            )
        }

        DailyMissionAvailableItem(
            todaysMission = mission,
            milestoneBonus = milestoneBonus,
            weeklyBonus = weeklyBonus,
            calendar = response.calendar?.run {
                // The calendar is mapped whenever the response has one, even when the weekly bonus
                // above came out null.
                val weekList = monthlyCalendar.mapTo(ArrayList()) { week ->
                    DailyMissionWeeklyCalendar(
                        dailyCalendars = week.dailyCalendars.mapTo(ArrayList()) { day ->
                            DailyMissionDailyCalendar(
                                date = day.date,
                                isAchieved = day.finished,
                            )
                        },
                        isThisWeek = week.isThisWeek,
                    )
                }
                DailyMissionMonthlyCalendar(
                    weeklyCalendars = weekList,
                    isAchievedToday = finishedToday,
                )
            }
        )
    }

    override suspend fun loadItem(): Result<DailyMissionData> {
        // Cancellation is rethrown so the calling coroutine is cancelled instead of getting a
        // Failure.
        return try {
            Result.Success(getMissionStore.get(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * A successful post returns Success without refetching, and nothing here updates
     * getMissionStore.
     */
    override suspend fun achieveMission(service: String): Result<Unit> {
        return try {
            dailyMissionService.postFinish(service)
            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }
}
