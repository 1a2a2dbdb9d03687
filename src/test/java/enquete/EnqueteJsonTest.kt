package enquete

import com.m3.app.android.domain.enquete.model.EnqueteListItem
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.api.json
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnqueteJsonTest {
    /**
     * The meta text goes straight after entryUrl inside the object, so it must start with a comma
     * or be empty.
     */
    private fun decode(meta: String) = json.decodeFromString(
        EnqueteJson.serializer(),
        """{"id":"q1","title":"Survey","entryUrl":"https://q.example/q1"$meta}""",
    ).toDomain()

    @Test
    fun enqueteMetaGivesAnEnquete() {
        val item = decode(
            ""","enqueteMeta":{"point":30,"nearDeadline":true,"inProgress":false,"spAvailable":true,
               "additionalRewardDisplayed":false,"categoryLabel":"Drug","requiredTime":"5 min",
               "receivedTime":"2024-05-01T09:00:00+09:00"}""",
        ) as EnqueteListItem.Enquete

        // The meta's point of 30 becomes the item's m3Point value.
        assertEquals(30, item.m3Point.value)
        assertEquals(true, item.isNearDeadline)
        assertEquals("5 min", item.requiredTime)
    }

    @Test
    fun pollMetaGivesASurvey() {
        val item = decode(
            ""","pollMeta":{"startPublishDate":"2024-05-01","endPublishDate":"2024-05-31","answered":true}""",
        ) as EnqueteListItem.Survey

        // endPublishDate is read as a plain ISO date into a LocalDate.
        assertEquals(LocalDate.of(2024, 5, 31), item.endPublishDate)
        assertEquals(true, item.isAnswered)
    }

    @Test
    fun neitherMetaThrows() {
        // An empty meta leaves the object with neither meta, which gives ListItemError.
        assertThrows(ConvertException.Enquete.ListItemError::class.java) { decode("") }
    }
}
