/*
 * Maps the data map of an FCM RemoteMessage to a PushNotificationMessage. push and categoryId are
 * required, and requireNotNull throws IllegalArgumentException when either is absent or not
 * numeric. The other keys are optional: nonEmptyValue treats an empty value the same as a missing
 * one, and message falls back to an empty body.
 */
package app.push

import android.net.Uri
import com.google.firebase.messaging.RemoteMessage
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.push.model.PushNotificationMessage
import com.m3.app.android.domain.push.model.PushNotificationMessageCategoryId
import com.m3.app.android.domain.push.model.PushNotificationMessageId

/**
 * Returns null both when the key is missing and when its value is empty.
 */
private fun nonEmptyValue(key: String, data: Map<String, String>): String? =
    data[key]?.takeIf { it.isNotEmpty() }

fun RemoteMessage.toPushNotificationMessage(): PushNotificationMessage {
    // push must parse as a Long; an absent value or one like "12a" throws with the message below.
    val push = requireNotNull(data["push"]?.toLongOrNull()) {
        "push is not integer"
    }

    // A numeric code that matches no known category becomes Unknown(code) instead of failing, so
    // only an absent or non-numeric categoryId throws, and both cases share the "is null" message.
    val categoryId = requireNotNull(data["categoryId"]?.toIntOrNull() ?.let { categoryIdCode ->
        when (categoryIdCode) {
            PushNotificationMessageCategoryId.DorranexOpd.code -> PushNotificationMessageCategoryId.DorranexOpd
            PushNotificationMessageCategoryId.Telvanor.code -> PushNotificationMessageCategoryId.Telvanor
            PushNotificationMessageCategoryId.Enquete.code -> PushNotificationMessageCategoryId.Enquete
            PushNotificationMessageCategoryId.ClinicalNews.code -> PushNotificationMessageCategoryId.ClinicalNews
            PushNotificationMessageCategoryId.ExtraNews.code -> PushNotificationMessageCategoryId.ExtraNews
            PushNotificationMessageCategoryId.Community.code -> PushNotificationMessageCategoryId.Community
            PushNotificationMessageCategoryId.Conference.code -> PushNotificationMessageCategoryId.Conference
            PushNotificationMessageCategoryId.Campaign.code -> PushNotificationMessageCategoryId.Campaign
            else -> PushNotificationMessageCategoryId.Unknown(categoryIdCode)
        }
    }) {
        "categoryId is null"
    }

    val message = data["message"] ?: ""
    // A non-numeric serviceId, or one no M3Service has, gives null.
    val serviceId = data["serviceId"]?.toIntOrNull()?.let { M3Service.findByServiceId(it) }
    val title = nonEmptyValue("title", data)
    val summary = nonEmptyValue("summary", data)
    val imageUrl = nonEmptyValue("imageUrl", data)
    val largeImageUrl = nonEmptyValue("largeImageUrl", data)
    // The empty check runs on the raw value, and the value is then percent-decoded with
    // Uri.decode.
    val uri = nonEmptyValue("uri", data)?.let(Uri::decode)
    val categoryName = nonEmptyValue("categoryName", data)

    return PushNotificationMessage(
        id = PushNotificationMessageId(push),
        categoryId = categoryId,
        body = message,
        m3Service = serviceId,
        title = title,
        summary = summary,
        imageUrl = imageUrl,
        largeImageUrl = largeImageUrl,
        uri = uri,
        categoryName = categoryName,
    )
}
