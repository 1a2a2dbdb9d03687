/*
 * Holds one message detail decoded with kotlinx.serialization, reading URIs and timestamps through
 * custom serializers. toMessageDetail turns it into the app's DorranexDetailItem. Optional fields
 * default to null, so their keys may be missing from the JSON.
 */
package api.model.dorranex

import android.net.Uri
import app.dorranex.convert.DorranexDetailItem
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.dorranex.model.DorranexMessageType
import com.m3.app.android.domain.dorranex.model.UnreadZeroBannerType
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

@Serializable
data class DorranexMessageDetailJson(
    val messageHeaderId: String,
    val messageBodyId: String,
    @Serializable(with = UriSerializer::class)
    val messageUrl: Uri,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val receiveTime: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val readTime: ZonedDateTime? = null,
    val title: String,
    val originalMessageId: String? = null,
    val readActivityPoints: Int? = null,
    val contentsActivityPoints: Int? = null,
    val totalActivityPoints: Int,
    val mrId: String,
    val mrName: String,
    @Serializable(with = UriSerializer::class)
    val mrPictureUrl: Uri,
    val enableReplyMr: Boolean? = null,
    val m3MR: Boolean? = null,
    val companyName: String,
    val messageType: String,
    val serviceLabel: String? = null,
    val serviceName: String? = null,
    val readAllMsgCpTargetMr: Boolean? = null,
) {
    /**
     * Builds the display item from only some of the fields. The ids, readTime, totalActivityPoints
     * and the reply and MR flags are not carried over.
     */
    fun toMessageDetail(): DorranexDetailItem {
        // serviceName wins when both are present, and serviceLabel is only a fallback. The result
        // is null if neither is set.
        val serviceLabelFixed = serviceName ?: serviceLabel
        // A null point count stays null rather than becoming a zero point.
        val readActivityPointsFixed = readActivityPoints?.let { Point.ActionPoint(it) }
        val contentsActivityPointsFixed = contentsActivityPoints?.let { Point.ActionPoint(it) }

        // Checks run in order, so a VDetail or UnregisteredMyMr message gets MYMR even when
        // readAllMsgCpTargetMr is true. A null flag counts as false and yields NONE.
        val bannerType = when {
            messageType == DorranexMessageType.VDetail.value -> UnreadZeroBannerType.MYMR
            messageType == DorranexMessageType.UnregisteredMyMr.value -> UnreadZeroBannerType.MYMR
            readAllMsgCpTargetMr == true -> UnreadZeroBannerType.MR
            else -> UnreadZeroBannerType.NONE
        }

        return DorranexDetailItem(
            mrPictureUrl = mrPictureUrl,
            serviceLabel = serviceLabelFixed,
            mrName = mrName,
            companyName = companyName,
            receivedDate = receiveTime,
            readActionPoint = readActivityPointsFixed,
            contentsActionPoint = contentsActivityPointsFixed,
            title = title,
            messageUrl = messageUrl,
            unreadZeroBannerType = bannerType,
        )
    }

    companion object
}
