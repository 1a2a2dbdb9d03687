package com.m3.app.android.domain.dorranex

import com.google.common.base.Optional
import com.m3.app.android.model.Point
import java.time.ZonedDateTime

/**
 * Holds only the routing fields; every display field is a fixed empty or zero default, so it can
 * stand in wherever a DorranexMessage is expected.
 */
data class CommonDorranexParams(
    override val bodyId: String,
    override val mrId: String,
    override val url: String,
    override val pageContext: Optional<String>,
    override val mkep: Optional<String>,
    override val displaySite: Optional<String>,
    override val displaySiteLowerCase: Optional<String>,
    override val tc: Optional<String>,
    override val messageType: DorranexMessage.MessageType,
) : DorranexParams, DorranexMessage {
    override val title: String = ""
    override val extraInfo: String = ""
    override val readPoint: Point = Point.create(0, 0)
    override val contentsPoint: Point = Point.create(0, 0)
    override val totalActivityPoints: Point.ActivityPoint = Point.ActivityPoint(0)
    override val mrName: String = ""
    override val companyName: String = ""
    override val pictureUrl: String = ""
    override val thumbnailImageUrl: Optional<String> = Optional.absent()
    override val hasThumbnail: Boolean = false
    override val isAlreadyRead: Boolean = false
    override val isM3: Boolean = false
    override val isReadAllMsgCpTargetMr: Boolean = false
    /**
     * A getter rather than a stored value, so this is 0 on every instance.
     */
    override val badgeCount: Int
        get() = 0
    override val updatedAt: Optional<ZonedDateTime> = Optional.absent()
    override fun withMkep(mkep: Optional<String>): CommonDorranexParams {
        // copy builds a new instance and leaves this one unchanged; all other fields carry over.
        return this.copy(
            mkep = mkep,
        )
    }

    override fun withPageContext(pageContext: Optional<String>): CommonDorranexParams {
        return this.copy(
            pageContext = pageContext,
        )
    }

    companion object {
        /**
         * Fixed serial version for Java serialization through DorranexParams; changing it stops
         * earlier serialized instances from being read back.
         */
        private const val serialVersionUID: Long = -6096L
    }
}
