/*
 * Holds an unregistered E-detail message for the EDetailMessage interface and reuses the generic
 * slots: picture URL as subject, company name as body, category id as count, thumbnail URL as
 * extra text and MR name as message text. The message type is fixed to UnregisteredMr, and there
 * is never an update time.
 */
package com.m3.app.android.model.dorranex

import com.google.common.base.Optional
import com.m3.app.android.model.Point
import org.threeten.bp.ZonedDateTime

/**
 * 未登録Eディテール
 */
data class UnregisteredEDetailMessage(
    private val categoryId: Int,
    val bodyId: String,
    private val url: String,
    override val title: String,
    private val readPoint: Point,
    private val contentsPoint: Point,
    private val totalActivityPoints: Point.ActivityPoint,
    val mrId: String,
    private val mrName: String,
    private val companyName: String,
    private val pictureUrl: String,
    private val isAlreadyRead: Boolean,
    private val isM3: Boolean,
    private val thumbnailImageUrl: Optional<String>,
    private val readAllMsgCpTargetMr: Boolean,
    val sampleDRId: Optional<String>
) : EDetailMessage {
    override val updatedAt: Optional<ZonedDateTime>
        get() = Optional.absent()
    override fun getMessageType(): DorranexMessage.MessageType = DorranexMessage.MessageType.UnregisteredMr
    override fun getUrl(): String = url
    /**
     * The read point is the primary point and the contents point the secondary one. Both are
     * non-null here, unlike in RegisteredMr.
     */
    override fun getPoint(): Point = readPoint
    override fun getSecondaryPoint(): Point = contentsPoint
    /**
     * Availability depends only on readAllMsgCpTargetMr, whatever readPoint or contentsPoint hold.
     */
    override fun isPointAvailable(): Boolean = readAllMsgCpTargetMr
    override fun getSubject(): String = pictureUrl
    override fun getBody(): String = companyName
    override fun isRead(): Boolean = isAlreadyRead
    override fun getCount(): Int = categoryId
    /**
     * Only entries flagged isM3 can be deleted, so a message with isM3 false stays in the list.
     */
    override fun isDeletable(): Boolean = isM3
    override fun getExtraText(): Optional<String> = thumbnailImageUrl
    override fun getActivityPoint(): Point.ActivityPoint = totalActivityPoints
    override fun getMessageText(): String = mrName
    override val extraInfo: String
        get() = ""
    override val isEnabled: Boolean
        get() = true
}
