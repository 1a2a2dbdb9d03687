package app.torvenor.json

import com.m3.app.android.domain.common.Point
import com.m3.app.android.infra.api.json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TorveNorJsonTest {
    /**
     * Two activityPoint values appear: 5 in consecutiveTorveNor and 3 in today's params.
     */
    private fun torveNor(text: String) = json.decodeFromString(
        TorveNorJson.serializer(),
        """{"date":"2024-05-01","consecutiveTorveNor":{"activityPoint":5,"cleared":false,"remainDays":2},
           "todaysTorveNor":{"cleared":true,"detail":{"groupId":1,"categoryId":2,"endTime":"23:59","text":"$text",
             "replaceAfterTap":false,"viewLogUrl":"https://log.example/v","clickLogUrl":"https://log.example/c",
             "params":{"bonusName":"b","activityPoint":3,"backgroundColor":"#FFFFFF","buttonColor":"#FF0000",
               "buttonTextColor":"#000000","completeUrl":"https://t.example/done"}}}}""",
    ).toDomain()

    @Test
    fun mergesTodaysAndTheConsecutiveBonus() {
        val item = torveNor("Log in today")

        // isClearedToday comes from today's cleared flag, not from the consecutive entry's false.
        assertEquals(true, item.isClearedToday)
        assertEquals("Log in today", item.todayTitle)
        // todayActionPoint takes 3 from today's params, not 5 from the consecutive entry.
        assertEquals(Point.ActionPoint(3), item.todayActionPoint)
        // The button background color comes from buttonColor, not from backgroundColor.
        assertEquals("#FF0000", item.todayButtonBackgroundColorHexString)
        // daysRemaining is remainDays from the consecutive entry.
        assertEquals(2, item.daysRemaining)
        // completeUrl from today's params is parsed, so its path can be read.
        assertEquals("/done", item.todayTorveNorCompleteUrl.path)
    }

    @Test
    fun emptyTodayTextBecomesNull() {
        // An empty text string maps to a null todayTitle rather than an empty title.
        assertNull(torveNor("").todayTitle)
    }
}
