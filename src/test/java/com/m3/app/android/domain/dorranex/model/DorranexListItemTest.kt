/*
 * Checks two things about the Dorranex list item model, using one shared e-detail message. A
 * category list holding a sealed header and that message must survive a JSON round trip through
 * its serializer, and marking the message read must return a changed copy. Robolectric supplies
 * the Android Uri parsing that the fixture needs.
 */
package com.m3.app.android.domain.dorranex.model

import android.net.Uri
import com.m3.app.android.domain.common.Point
import java.time.ZonedDateTime
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DorranexListItemTest {
    /**
     * Built unread, so the read test can see the flag go from false to true on the copy while this
     * value stays false.
     */
    private val message = DorranexListItem.EDetailMessage(
        alreadyRead = false,
        mrPictureUrl = Uri.parse("https://img.example/mr/1.png"),
        serviceLabel = null,
        title = "New product",
        totalActionPoint = Point.ActionPoint(5),
        mrName = "Sato",
        companyName = "Pharma",
        mrId = DorranexMrId("mr1"),
        messageHeaderId = DorranexMessageHeaderId("h1"),
        messageBodyId = DorranexMessageBodyId("b1"),
        receiveTime = ZonedDateTime.parse("2026-01-05T09:30:00+09:00"),
        messageType = DorranexMessageType.EDetail,
    )

    @Test
    fun sealedItemRoundTripsThroughJsonWithItsUriAndTime() {
        val category = DorranexMrMessageListItems(
            items = listOf(DorranexListItem.Header("Today"), message),
            readableMore = true,
        )
        // The two string checks show that the Uri and the zoned time are written as quoted plain
        // text, not as nested objects.
        val encoded = Json.encodeToString(DorranexMrMessageListItems.serializer(), category)
        assertTrue(encoded, encoded.contains("\"https://img.example/mr/1.png\""))
        assertTrue(encoded, encoded.contains("\"2026-01-05T09:30:00+09:00\""))
        // Equality after decoding needs the header, the message subtype and every field of the
        // message to come back unchanged.
        assertEquals(category, Json.decodeFromString(DorranexMrMessageListItems.serializer(), encoded))
    }

    @Test
    fun markAsReadChangesOnlyTheReadFlag() {
        val read = message.markAsRead()
        assertTrue(read.alreadyRead)
        assertFalse(message.alreadyRead)
        // Comparing against copy(alreadyRead = true) proves that no field other than the read flag
        // changed.
        assertEquals(message.copy(alreadyRead = true), read)
    }
}
