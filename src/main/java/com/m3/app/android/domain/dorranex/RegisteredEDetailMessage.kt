/*
 * Immutable record of one registered e-detail message from an MR, exposed through both
 * RegisteredDorranexMessage and DorranexMessage. Several interface members take their values from
 * constructor fields with different names: read state, badge count, expiry and message type all
 * come from the stored flags and ids. The with-methods change one field by returning a data-class
 * copy, so callers must keep the returned instance, because the receiver is left unchanged.
 */
package com.m3.app.android.domain.dorranex

import com.google.common.base.Optional
import com.m3.app.android.model.Point
import java.time.ZonedDateTime

data class RegisteredEDetailMessage(
    override val headerId: String,
    private val categoryId: Int,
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
    private val isPcMessage: Boolean,
    override val isM3: Boolean,
    override val status: DorranexMessageStatus,
    override val pageContext: Optional<String>,
    override val mkep: Optional<String>,
    override val displaySite: Optional<String>,
    override val displaySiteLowerCase: Optional<String>,
    override val tc: Optional<String>,
    override val thumbnailImageUrl: Optional<String>,
    override val isReadAllMsgCpTargetMr: Boolean
) : RegisteredDorranexMessage, DorranexMessage {
    /**
     * Reads isAlreadyRead, so a copy made by withAlreadyRead also reports the new isRead value.
     */
    override val isRead: Boolean get() = isAlreadyRead

    override val hasThumbnail: Boolean = true

    override val extraInfo: String = ""

    /**
     * Returns the categoryId given at construction, so categoryId 3 gives badgeCount 3.
     */
    override val badgeCount: Int get() = categoryId

    /**
     * True exactly when isPcMessage is true; no date or receiveTime is checked.
     */
    override val isExpired: Boolean get() = isPcMessage

    override val updatedAt: Optional<ZonedDateTime> = Optional.absent()

    /**
     * isPcMessage true gives PcEDetail and false gives EDetail, so this value and isExpired always
     * change together.
     */
    override val messageType: DorranexMessage.MessageType
        get() = if (isPcMessage) DorranexMessage.MessageType.PcEDetail else DorranexMessage.MessageType.EDetail

    override fun withAlreadyRead(alreadyRead: Boolean): RegisteredDorranexMessage = copy(isAlreadyRead = alreadyRead)

    override fun withDisplaySite(displaySite: Optional<String>): RegisteredDorranexMessage =
        copy(displaySite = displaySite)

    /**
     * The inferred return type here is RegisteredEDetailMessage, not the interface type named on
     * the other with-methods.
     */
    override fun withMkep(mkep: Optional<String>) = copy(mkep = mkep)

    override fun withPageContext(pageContext: Optional<String>) = copy(pageContext = pageContext)

    override fun withStatus(status: DorranexMessageStatus) = copy(status = status)

    override fun withTc(tc: Optional<String>): RegisteredDorranexMessage = copy(tc = tc)

    override fun withDisplaySiteLowerCase(displaySiteLowerCase: Optional<String>): RegisteredDorranexMessage =
        copy(displaySiteLowerCase = displaySiteLowerCase)

    companion object {
        // Java serialization compares this value with the one stored in serialized data, so
        // changing it stops older serialized instances from loading.
        private const val serialVersionUID: Long = -66L
    }
}
