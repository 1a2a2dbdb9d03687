package app.infra.customizearea

import serializer.UriSerializer
import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.customizearea.CompletedUnreadZeroBannerStatus
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBanner
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBannerStatus
import com.m3.app.android.infra.api.ConvertException
import kotlinx.serialization.Serializable

/**
 * JSON shape for the read-all-message member status; the three nullable URLs default to null when
 * absent.
 */
@Serializable
data class MemberStatusReadAllMessageJson(
    val groupId: Int,
    val unreadCount: Int,
    val dailyActionPoint: Int,
    val bonusActionPoint: Int,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,
    @Serializable(with = UriSerializer::class)
    val completeWithNextDetailUrl: Uri? = null,
    @Serializable(with = UriSerializer::class)
    val detailClickLogUrl: Uri,
    @Serializable(with = UriSerializer::class)
    val messageUrl: Uri? = null,
    @Serializable(with = UriSerializer::class)
    val messageClickLogUrl: Uri? = null,
    @Serializable(with = UriSerializer::class)
    val viewLogUrl: Uri,
    val isCompleteToday: Boolean,
) {

    fun toAction(): UncompletedUnreadZeroBanner? {
        // Already completed today means no banner at all, checked before unreadCount is looked at.
        if (isCompleteToday) {
            return null
        }
        // Zero unread gives the completed banner, whose nextDetailUrl may stay null.
        return if (unreadCount == 0) {
            CompletedUnreadZeroBannerStatus(
                detailUrl = detailUrl,
                nextDetailUrl = completeWithNextDetailUrl,
                viewLog = viewLogUrl,
                detailClickLog = detailClickLogUrl,
            )
        } else {
            // Points shown are daily plus bonus, e.g. 10 + 5 gives 15. messageUrl and
            // messageClickLogUrl are required here, so a null in either throws ConvertException
            // carrying this object.
            UncompletedUnreadZeroBannerStatus(
                unreadCount = unreadCount,
                actionPoint = Point.StatusUpActionPoint(value = dailyActionPoint + bonusActionPoint),
                messageUrl = messageUrl ?: throw ConvertException.UnreadZeroBanner.MemberStatusReadAllMessage(
                    message = "messageUrl is null",
                    actual = this,
                ),
                viewLog = viewLogUrl,
                messageClickLog = messageClickLogUrl ?: throw ConvertException.UnreadZeroBanner.MemberStatusReadAllMessage(
                    message = "messageClickLogUrl is null",
                    actual = this,
                ),
            )
        }
    }
}
