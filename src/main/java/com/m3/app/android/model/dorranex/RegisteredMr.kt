/*
 * Presents a registered MR as a DorranexMessage by mapping its data onto generic message slots, so
 * callers get an image URL from the subject and a company name from the body. Apart from the
 * message type, every member returns a constant.
 */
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
    private val messageType: DorranexMessage.MessageType,
    val serviceLabel: Optional<String>
) : DorranexMessage {
    override val updatedAt: Optional<ZonedDateTime>
        get() = Optional.absent()
    override fun getMessageType(): DorranexMessage.MessageType = messageType
    /**
     * A registered MR is a person, not a message: it has no URL of its own and carries no points.
     */
    override fun getUrl(): String = ""
    override fun getPoint(): Point? = null
    override fun getSecondaryPoint(): Point? = null
    override fun isPointAvailable(): Boolean = false
    /**
     * getSubject returns the picture URL, getBody the company name and getCount the category id,
     * so callers must not treat them as a subject line, body text or count.
     */
    override fun getSubject(): String = pictureUrl
    override fun getBody(): String = companyName
    override fun isRead(): Boolean = true
    override fun getCount(): Int = categoryId
    override fun getExtraText(): Optional<String> = Optional.absent()
    override val isEnabled: Boolean
        get() = true
    /**
     * Returns an activity point of 0 rather than null, since the return type is non-null.
     */
    override fun getActivityPoint(): Point.ActivityPoint = Point.ActivityPoint(0)
    override fun getMessageText(): String = mrName
    override val title: String
        get() = ""
    override val extraInfo: String
        get() = ""
    override fun isDeletable(): Boolean = false
}
