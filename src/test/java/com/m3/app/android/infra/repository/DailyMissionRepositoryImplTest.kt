/*
 * Checks how the daily mission repository turns one mission JSON into an available item. The week
 * helper builds calendar weeks from a start date and a list of finished flags. The mission helper
 * wraps those weeks with a fixed round, today's mission detail and a week bonus, and only the
 * times value varies. The load helper plugs the JSON into a fake API and runs loadItem
 * synchronously. It casts the result to DailyMissionAvailableItem, so a failure or any other item
 * type breaks the test.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import app.api.DailyMissionApi
import app.dailymission.DailyMissionDailyCalendarJson
import app.dailymission.DailyMissionDailyMissionCalendarJson
import app.dailymission.DailyMissionDailyMissionDetailJson
import app.dailymission.DailyMissionDailyMissionJson
import app.dailymission.DailyMissionWeeklyCalendarJson
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.infra.api.model.dailymission.DailyMissionRoundJson
import com.m3.app.android.infra.api.model.dailymission.DailyMissionWeekBonusJson
import dailymission.DailyMissionAvailableItem
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DailyMissionRepositoryImplTest {
    /**
     * 4 March 2024 is a Monday. It anchors the week bonus range, the calendar range and the
     * current week in the tests.
     */
    private val monday = LocalDate.of(2024, 3, 4)

    /**
     * Day i of the week is the start plus i days. For example, flags [true, true, false] cover
     * Monday, Tuesday and Wednesday.
     */
    private fun week(start: LocalDate, finished: List<Boolean>, isThisWeek: Boolean) = DailyMissionWeeklyCalendarJson(
        dailyCalendars = finished.mapIndexed { i, f -> DailyMissionDailyCalendarJson(start.plusDays(i.toLong()), f) },
        isThisWeek = isThisWeek,
    )

    /**
     * The week bonus has base and total point both set to 10. timesLabel is built from times, so
     * the label follows the multiplier.
     */
    private fun mission(weeks: List<DailyMissionWeeklyCalendarJson>, times: Int) = DailyMissionDailyMissionJson(
        round = DailyMissionRoundJson(allCount = 20, bonusAction = 1, maxAction = 5),
        todaysDailyMissionDetail = DailyMissionDailyMissionDetailJson(
            number = 1,
            pcUrl = Uri.parse("https://www.example/pc"),
            spUrl = Uri.parse("https://www.example/sp"),
            description = "read one article",
            service = "news",
            action = 3,
            done = false,
        ),
        weekBonus = DailyMissionWeekBonusJson(
            weekBonusAction = 0,
            weekBonusStatus = "open",
            weekStart = monday,
            weekEnd = monday.plusDays(6),
            imageUrl = Uri.parse("https://www.example/week.png"),
            shouldShowWeekBonus = true,
            weekBonusBasePoint = 10,
            weekBonusTotalPoint = 10,
            times = times,
            timesLabel = "x$times",
        ),
        calendar = DailyMissionDailyMissionCalendarJson(
            startDate = monday.minusDays(7),
            endDate = monday.plusDays(6),
            finishedToday = true,
            finishedCount = 4,
            monthlyCalendar = weeks,
        ),
    )

    /**
     * runBlocking makes this a plain blocking helper. The fake's postFinish does nothing because
     * loadItem only reads the mission.
     */
    private fun load(json: DailyMissionDailyMissionJson) = runBlocking {
        val result = DailyMissionRepositoryImpl(object : DailyMissionApi {
            override suspend fun postFinish(serviceCode: String) = Unit
            override suspend fun getMission() = json
        }).loadItem()
        (result as Result.Success).value as DailyMissionAvailableItem
    }

    /**
     * The current week's flags are true, true, false, true, so the count stops at the first false
     * and gives 2, not 3. The previous week's five finished days are not counted because that week
     * is not flagged isThisWeek.
     */
    @Test
    fun theWeeklyBonusCountsTheLeadingAchievedDaysOfTheCurrentWeek() {
        val item = load(
            mission(
                listOf(
                    week(monday.minusDays(7), listOf(true, true, true, true, true), isThisWeek = false),
                    week(monday, listOf(true, true, false, true), isThisWeek = true),
                ),
                times = 2,
            ),
        )
        assertEquals(2, item.weeklyBonus!!.consecutiveAchievementDays)
        // The point value of 10 matches the week bonus point set in the mission helper.
        assertEquals(Point.M3Point(10), item.weeklyBonus!!.m3Point)
        // The multiplier of 2 comes from the times argument passed to the mission.
        assertEquals(2, item.weeklyBonus!!.pointUpPeriod!!.multiplier)
        // The action point of 3 is the action of today's mission detail.
        assertEquals(Point.ActionPoint(3), item.todaysMission.actionPoint)
        // Both calendar weeks are kept, in their input order, with their isThisWeek flags.
        assertEquals(listOf(false, true), item.calendar!!.weeklyCalendars.map { it.isThisWeek })
    }

    @Test
    fun noCurrentWeekDropsOnlyTheWeeklyBonusAndASingleTimeHasNoPointUpPeriod() {
        // With no week flagged as the current week, the weekly bonus becomes null. The calendar
        // still keeps its single week.
        val noCurrentWeek = load(mission(listOf(week(monday, listOf(true), isThisWeek = false)), times = 1))
        assertNull(noCurrentWeek.weeklyBonus)
        assertEquals(1, noCurrentWeek.calendar!!.weeklyCalendars.size)

        // Same data with the week marked current. A bonus now exists, but times of 1 yields no
        // point-up period.
        val plain = load(mission(listOf(week(monday, listOf(true), isThisWeek = true)), times = 1))
        assertNull(plain.weeklyBonus!!.pointUpPeriod)
    }
}
