package com.m3.app.android.model.dorranex

import com.google.common.base.Optional
import com.m3.app.android.model.Point
import org.threeten.bp.ZonedDateTime

/**
 * 未登録V詳細情報
 */
data class UnregisteredVDetailMessage(
    private val categoryId: Int,
    private val url: String,
    override val title: String,
    private val readPoint: Point,
    private val contentsPoint: Point,
    private val totalActivityPoints: Point.ActivityPoint,
    private val mrName: String,
    private val companyName: String,
    private val pictureUrl: String,
    private val isAlreadyRead: Boolean,
    private val isM3: Boolean,
    private val thumbnailImageUrl: Optional<String>,
    private val readAllMsgCpTargetMr: Boolean,
    override val serviceLabel: Optional<String>,
    val clientId: String
) : VDetailMessage {
    override val updatedAt: Optional<ZonedDateTime>
        get() = Optional.absent()
    /**
     * Fixed to UnregisteredMyMr, unlike the E-detail class, which reports UnregisteredMr.
     */
    override val messageType: DorranexMessage.MessageType
        get() = DorranexMessage.MessageType.UnregisteredMyMr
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
     * The thumbnail URL travels in extraText; it stays absent when no thumbnail is given.
     */
    override val extraText: Optional<String>
        get() = thumbnailImageUrl
    override val isEnabled: Boolean
        get() = true
    override val activityPoint: Point.ActivityPoint
        get() = totalActivityPoints
    override val messageText: String
        get() = mrName
    override val extraInfo: String
        get() = ""
    /**
     * Only entries flagged isM3 can be deleted.
     */
    override val isDeletable: Boolean
        get() = isM3
}
