/*
 * Builds Firebase RemoteMessage objects that carry only a data map and checks
 * toPushNotificationMessage. The tests cover which data keys fill which fields and how empty or
 * missing values are treated. They also check that the push id is mandatory.
 */
package app.push

import com.google.firebase.messaging.RemoteMessage
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.push.model.PushNotificationMessage
import com.m3.app.android.domain.push.model.PushNotificationMessageCategoryId
import com.m3.app.android.domain.push.model.PushNotificationMessageId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushNotificationMapperTest {
    /**
     * Only the data map matters to these tests; the builder's recipient string is fixed.
     */
    private fun message(data: Map<String, String>) = RemoteMessage.Builder("to@fcm").setData(data).build()

    @Test
    fun mapsTheDataKeysOntoTheMessageAndDecodesTheUri() {
        // The uri value is percent-encoded in the payload.
        val mapped = message(
            mapOf(
                "push" to "77", "categoryId" to "2", "message" to "Body", "serviceId" to "1028",
                "title" to "", "uri" to "m3%3A%2F%2Ftelvanor%3Fid%3D1",
            ),
        ).toPushNotificationMessage()

        assertEquals(
            PushNotificationMessage(
                id = PushNotificationMessageId(77),
                categoryId = PushNotificationMessageCategoryId.Telvanor,
                body = "Body",
                m3Service = M3Service.DORRANEX,
                title = null,
                summary = null,
                imageUrl = null,
                largeImageUrl = null,
                uri = "m3://telvanor?id=1",
                categoryName = null,
            ),
            mapped,
        )
    }

    @Test
    fun anUnknownCategoryCodeIsKeptAndAMissingMessageIsEmpty() {
        val mapped = message(mapOf("push" to "1", "categoryId" to "99")).toPushNotificationMessage()

        // Category code 99 has no named category, so it is kept as Unknown(99) instead of failing.
        assertEquals(PushNotificationMessageCategoryId.Unknown(99), mapped.categoryId)
        // A missing message key gives an empty body, not null.
        assertEquals("", mapped.body)
    }

    /**
     * Without the push key, mapping throws IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException::class)
    fun aMissingPushIdIsRejected() {
        message(mapOf("categoryId" to "2")).toPushNotificationMessage()
    }
}
