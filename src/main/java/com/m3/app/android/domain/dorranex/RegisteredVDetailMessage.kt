/*
 * An immutable VDetail form of a registered message, in which each with-method builds a data-class
 * copy with one field replaced and leaves the receiver unchanged. Several members are fixed rather
 * than taken from the constructor: every instance has a thumbnail, no update time and empty extra
 * info, is never M3 and never expires.
 */
package com.m3.app.android.domain.dorranex

import com.m3.app.android.model.dorranex.VDetailMessage

import com.google.common.base.Optional
import com.m3.app.android.model.Point
import java.time.ZonedDateTime

data class RegisteredVDetailMessage(
    override val headerId: String,
    override val categoryId: Int,
    override val bodyId: String,
    override val url: String,
    override val receiveTime: ZonedDateTime,
    override val title: String,
    override val readPoint: Point,
    override val contentsPoint: Point,
    override val totalActivityPoints: Point.ActivityPoint,
    override val mrId: String,
    override val mrName: String,
    override val companyName: String,
    override val pictureUrl: String,
    override val isAlreadyRead: Boolean,
    private val isReplyable: Boolean,
    override val status: DorranexMessageStatus,
    override val serviceLabel: Optional<String>,
    override val pageContext: Optional<String>,
    override val mkep: Optional<String>,
    override val displaySite: Optional<String>,
    override val displaySiteLowerCase: Optional<String>,
    override val tc: Optional<String>,
    override val thumbnailImageUrl: Optional<String>,
    override val isReadAllMsgCpTargetMr: Boolean,
    private val clientId: String
): RegisteredDorranexMessage, VDetailMessage {
    /**
     * isNew reads this value, so every instance of this class reports itself as new.
     */
    override val hasThumbnail: Boolean = true
    override val updatedAt: Optional<ZonedDateTime> = Optional.absent()
    override val extraInfo: String = ""

    override val messageType: DorranexMessage.MessageType
        get() = DorranexMessage.MessageType.VDetail
    override val isM3: Boolean
        get() = false
    override val isNew: Boolean
        get() = hasThumbnail
    override val isExpired: Boolean
        get() = false

    /**
     * The declared return type is RegisteredVDetailMessage, narrower than the interface's, so
     * callers keep VDetailMessage members after the call. withPageContext and withStatus do the
     * same, while the other with-methods return the interface type.
     */
    override fun withMkep(mkep: Optional<String>): RegisteredVDetailMessage =
        copy(mkep = mkep)

    override fun withTc(tc: Optional<String>): RegisteredDorranexMessage =
        copy(tc = tc)

    override fun withPageContext(pageContext: Optional<String>): RegisteredVDetailMessage =
        copy(pageContext = pageContext)

    override fun withDisplaySite(displaySite: Optional<String>): RegisteredDorranexMessage =
        copy(displaySite = displaySite)

    override fun withDisplaySiteLowerCase(displaySiteLowerCase: Optional<String>): RegisteredDorranexMessage =
        copy(displaySiteLowerCase = displaySiteLowerCase)

    /**
     * Maps the parameter onto the isAlreadyRead property, and copy keeps every other field,
     * including the private isReplyable and clientId.
     */
    override fun withAlreadyRead(alreadyRead: Boolean): RegisteredDorranexMessage =
        copy(isAlreadyRead = alreadyRead)

    override fun withStatus(status: DorranexMessageStatus): RegisteredVDetailMessage =
        copy(status = status)
}
