package com.m3.app.android.feature.lounge.top

import com.m3.app.android.feature.lounge.util.LoungeDateTimeUtils
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

/** The dates of the lounge top's topic rows. */
class LoungeRecommendedCategoryTest {
    @Test
    fun topicDatesAreShownInJapanTime() {
        // 00:30 UTC is 09:30 in Tokyo.
        assertEquals("2026/05/01 09:30", LoungeDateTimeUtils.format(ZonedDateTime.of(2026, 5, 1, 0, 30, 0, 0, ZoneId.of("UTC"))))
    }
}
