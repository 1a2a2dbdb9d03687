/*
 * Presents a registered MR as a DorranexMessage with no message content. The url and title are
 * empty, all points are zero, and it always reports itself as read and not M3. It has no thumbnail
 * image or update time. Only the identity, display and service fields come from the constructor,
 * and categoryId is used only as the badge count.
 */
package com.m3.app.android.domain.dorranex

import com.google.common.base.Optional
import com.m3.app.android.model.Point
import java.time.ZonedDateTime

data class RegisteredMr(
    private val categoryId: Int,
    val mrId: String,
    override val mrName: String,
    override val companyName: String,
    override val pictureUrl: String,
    override val messageType: DorranexMessage.MessageType,
    val serviceLabel: Optional<String>
) : DorranexMessage {
    override val hasThumbnail: Boolean = true

    override val url: String = ""

    override val title: String = ""

    /**
     * Zero read and contents points, so adding this entry to point totals changes nothing.
     */
    override val contentsPoint: Point = Point.create(0, 0)

    override val readPoint: Point = Point.create(0, 0)

    override val totalActivityPoints = Point.ActivityPoint(0)

    override val isAlreadyRead = true

    override val isM3 = false

    override val isReadAllMsgCpTargetMr = false

    override val thumbnailImageUrl = Optional.absent<String>()

    override val updatedAt = Optional.absent<ZonedDateTime>()

    override val extraInfo: String = ""

    /**
     * Reports categoryId, as RegisteredEDetailMessage does, e.g. categoryId 5 gives badgeCount 5.
     */
    override val badgeCount: Int get() = categoryId

    companion object {
        private const val serialVersionUID: Long = -18089L
    }
}
