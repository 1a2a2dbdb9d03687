package com.m3.app.android.model.dorranex

import com.google.common.base.Optional
import com.m3.app.android.model.Point
import org.threeten.bp.ZonedDateTime

/**
 * 登録済みMR
 */
data class RegisteredMr(
    private val categoryId: Int,
    val mrId: String,
    private val mrName: String,
    private val companyName: String,
    private val pictureUrl: String,
    override val messageType: DorranexMessage.MessageType,
    val serviceLabel: Optional<String>
) : DorranexMessage {
    /**
     * Always absent, so a registered MR never carries an update time.
     */
    override val updatedAt: Optional<ZonedDateTime>
        get() = Optional.absent()
    /**
     * The shared subject slot carries the picture URL here, not a subject line.
     */
    override val subject: String
        get() = pictureUrl
    override val body: String
        get() = companyName
    override val isRead: Boolean
        get() = true
    /**
     * The category ID is returned through count; it is not a tally.
     */
    override val count: Int
        get() = categoryId
    override val extraText: Optional<String>
        get() = Optional.absent()
    override val isEnabled: Boolean
        get() = true
    override val activityPoint: Point.ActivityPoint
        get() = Point.ActivityPoint.valueOf(0)
    override val messageText: String
        get() = mrName
    override val title: String
        get() = ""
    override val extraInfo: String
        get() = ""
    /**
     * Always false, so registered MR entries can never be deleted.
     */
    override val isDeletable: Boolean
        get() = false
}
