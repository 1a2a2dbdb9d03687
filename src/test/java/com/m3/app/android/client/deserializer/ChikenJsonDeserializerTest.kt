/*
 * Parses one categories response holding two content items: one with every field, and one with
 * only id, title and a lowercase type.
 */
package com.m3.app.android.client.deserializer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class ChikenJsonDeserializerTest {
    @Test
    fun parsesCategoriesWithDefaultsForMissingContentFields() {
        val json = """{"categories":[{"id":3,"name":"治験","shortName":"治","readableMore":true,"contents":[
            {"id":1,"title":"a","contentType":"StudyDrug","startPeriod":"2024-01-05 09:30:00","points":10},
            {"id":2,"title":"b","contentType":"studydrug"}]}]}"""

        val category = ChikenJsonDeserializer().fromCategoriesResponse(json).single()

        assertEquals(3, category.id)
        assertEquals("治", category.shortName)
        assertTrue(category.isReadableMore)
        // Destructuring takes the first two items, in the order they appear in the JSON.
        val (first, second) = category.items
        assertTrue(first.isStudyDrugs)
        assertEquals(10, first.point)
        assertEquals(ZonedDateTime.of(2024, 1, 5, 9, 30, 0, 0, ZoneId.of("Asia/Tokyo")), first.startPeriod)
        // The type match is case-sensitive: "StudyDrug" counts as a study drug, "studydrug" does
        // not.
        assertFalse(second.isStudyDrugs)
        assertEquals(0, second.point)
        // Missing points give 0, and a missing startPeriod gives midnight 2000-01-01 in Tokyo
        // time.
        assertEquals(ZonedDateTime.of(2000, 1, 1, 0, 0, 0, 0, ZoneId.of("Asia/Tokyo")), second.startPeriod)
    }
}
