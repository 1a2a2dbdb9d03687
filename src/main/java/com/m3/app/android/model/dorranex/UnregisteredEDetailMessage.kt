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
    /**
     * Fixed to UnregisteredMr regardless of constructor input.
     */
    override val messageType: DorranexMessage.MessageType
        get() = DorranexMessage.MessageType.UnregisteredMr
    /**
     * The picture URL fills subject and the company name fills body, not message content.
     */
    override val subject: String
        get() = pictureUrl
    override val body: String
        get() = companyName
    override val isRead: Boolean
        get() = isAlreadyRead
    /**
     * The category ID is returned through count; it is not a tally.
     */
    override val count: Int
        get() = categoryId
    /**
     * Only entries flagged isM3 can be deleted.
     */
    override val isDeletable: Boolean
        get() = isM3
    /**
     * The thumbnail URL travels in extraText; it stays absent when no thumbnail is given.
     */
    override val extraText: Optional<String>
        get() = thumbnailImageUrl
    override val activityPoint: Point.ActivityPoint
        get() = totalActivityPoints
    override val messageText: String
        get() = mrName
    override val extraInfo: String
        get() = ""
    override val isEnabled: Boolean
        get() = true
}
