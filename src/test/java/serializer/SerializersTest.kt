package serializer

import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.elravel.model.ElraVelListItem
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeParseException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SerializersTest {
    private val json = Json

    @Test
    fun uriAndZonedDateTimeRoundTripKeepingTheOffset() {
        val text = """{"id":"a1","title":"t","labelName":null,""" +
            """"thumbnailUrl":"https://img.example/a.png?w=1","updatedAt":"2020-01-31T10:15:30+09:00"}"""
        val item = json.decodeFromString(ElraVelListItem.serializer(), text)
        assertEquals("img.example", item.thumbnailUrl.host)
        assertEquals("1", item.thumbnailUrl.getQueryParameter("w"))
        assertEquals(ZoneOffset.ofHours(9), item.updatedAt.offset)
        assertEquals(10, item.updatedAt.hour)

        val encoded = json.encodeToString(ElraVelListItem.serializer(), item)
        assertTrue(encoded, encoded.contains("\"2020-01-31T10:15:30+09:00\""))
        assertTrue(encoded, encoded.contains("\"https://img.example/a.png?w=1\""))
        assertEquals(item, json.decodeFromString(ElraVelListItem.serializer(), encoded))
    }

    @Test
    fun dateTimeWithoutOffsetIsRejected() {
        val text = """{"id":"a1","title":"t","labelName":null,""" +
            """"thumbnailUrl":"https://img.example/a.png","updatedAt":"2020-01-31T10:15:30"}"""
        assertThrows(DateTimeParseException::class.java) {
            json.decodeFromString(ElraVelListItem.serializer(), text)
        }
    }

    @Test
    fun localDateTravelsAsIsoDate() {
        val point = Point.M3PointWithExpiration(value = 30, expirationDate = LocalDate.of(2026, 3, 31))
        val encoded = json.encodeToString(Point.M3PointWithExpiration.serializer(), point)
        assertEquals("""{"value":30,"expirationDate":"2026-03-31"}""", encoded)
        assertEquals(point, json.decodeFromString(Point.M3PointWithExpiration.serializer(), encoded))
    }
}
