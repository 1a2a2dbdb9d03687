package app.cytevan.api

import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.cytevan.model.CyteVanMemberRank
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.api.json
import java.time.YearMonth
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class CyteVanMemberStatusJsonTest {
    /**
     * Only the status string varies between cases. The month and its begin and end times stay
     * fixed.
     */
    private fun monthly(status: String) = json.decodeFromString(
        CyteVanMonthlyMemberStatusJson.serializer(),
        """{"status":"$status","appliedMonth":"2024-05","appliedMonthBeginDateTime":"2024-05-01T00:00:00+09:00",
           "appliedMonthEndDateTime":"2024-05-31T23:59:59+09:00"}""",
    )

    @Test
    fun monthlyStatusDecodesTheMonthAndRank() {
        val json = monthly("gold")
        val status = json.toDomain()

        // "2024-05" decodes straight to YearMonth.of(2024, 5) on the JSON model itself.
        assertEquals(YearMonth.of(2024, 5), json.appliedMonth)
        assertEquals(CyteVanMemberRank.Gold, status.rank)
        // The begin time keeps its +09:00 offset when mapped.
        assertEquals(ZonedDateTime.parse("2024-05-01T00:00:00+09:00"), status.beginDate)
    }

    @Test
    fun unknownRankThrowsConvertException() {
        assertThrows(ConvertException.CyteVan.MonthlyMemberStatus::class.java) { monthly("Gold").toDomain() }
    }

    @Test
    fun statusUpPropertyCrossesTheTwoAmounts() {
        // The model is built directly, with no JSON decoding.
        val status = CyteVanMemberStatusUpPropertyJson(
            easiestToReachStatus = "platinum",
            actionsToUpgrade = 4,
            sumOfStatusUpAction = 11,
        ).toDomain()

        assertEquals(CyteVanMemberRank.Platinum, status.nextRank)
        // sumOfStatusUpAction (11) becomes currentPoint, and actionsToUpgrade (4) becomes
        // pointToNextRank.
        assertEquals(Point.StatusUpActionPoint(11), status.currentPoint)
        assertEquals(Point.StatusUpActionPoint(4), status.pointToNextRank)
    }
}
