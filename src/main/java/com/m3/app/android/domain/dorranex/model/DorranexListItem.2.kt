@file:UseSerializers(UriSerializer::class, ZonedDateTimeSerializer::class)

package com.m3.app.android.domain.dorranex.model

import android.net.Uri
import com.m3.app.android.domain.common.Point
import java.io.Serializable
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable as Serializable2
import kotlinx.serialization.UseSerializers
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * Implements both java.io.Serializable and the kotlinx annotation, so instances can travel through
 * either mechanism. Because the class is sealed, kotlinx tags each subclass with its serial name,
 * which defaults to the fully qualified class name, so renaming or moving a subclass changes
 * already encoded data.
 */
@Serializable2
sealed class DorranexListItem : Serializable {

    // region Header

    @Serializable2
    data class Header(
        val title: String,
    ) : DorranexListItem()

    // endregion

    // region Sales Activity List Item

    @Serializable2
    data class SecurityMessage(
        val serviceLabel: String?,
        val title: String,
        val body: String,
        val companyName: String,
        val mrId: String,
        val messageHeaderId: String,
        val messageBodyId: String,
        val receiveTime: ZonedDateTime,
        val messageType: DorranexMessageType,
    ) : DorranexListItem()

    @Serializable2
    data class ScheduledVisitMessage(
        val mrPictureUrl: Uri,
        val hospitalName: String,
        val hospitalId: String,
        val visitDate: ZonedDateTime,
        val mrName: String,
        val companyName: String,
        val mrId: String,
        val messageHeaderId: String,
        val messageBodyId: String,
        val receiveTime: ZonedDateTime,
        val messageType: DorranexMessageType,
    ) : DorranexListItem()

    @Serializable2
    data class MrToDoMessage(
        val mrPictureUrl: Uri,
        val needValues: List<NeedValue>,
        val needValuesCount: Int,
        val body: String,
        val medicines: List<MedicineItem>,
        val otherMedicineExists: Boolean,
        val mrName: String,
        val companyName: String,
        val mrId: String,
        val messageHeaderId: String,
        val messageBodyId: String,
        val receiveTime: ZonedDateTime,
        val messageType: DorranexMessageType,
    ) : DorranexListItem()

    // endregion

    // region E-Detailing List Item
    @Serializable2
    data class EDetailSecurityMessage(
        val serviceLabel: String?,
        val title: String,
        val body: String,
        val mrName: String,
        val companyName: String,
        val mrId: String,
        val messageHeaderId: String,
        val messageBodyId: String,
        val receiveTime: ZonedDateTime,
        val messageType: DorranexMessageType,
    ) : DorranexListItem()

    @Serializable2
    data class EDetailProvisionGuidanceMessage(
        val mrPictureUrl: Uri,
        val serviceLabel: String?,
        val title: String,
        val body: String,
        val enquetePersonalBestPoint: Point.EnquetePersonalBestPoint?,
        val mrName: String,
        val companyName: String,
        val mrId: String,
        val messageHeaderId: String,
        val messageBodyId: String,
        val receiveTime: ZonedDateTime,
        val messageType: DorranexMessageType,
    ) : DorranexListItem()

    @Serializable2
    data class EDetailNewEnqueteMessage(
        val mrPictureUrl: Uri,
        val serviceLabel: String?,
        val title: String,
        val body: String,
        val answerEnqueteM3Point: Point.M3Point?,
        val mrName: String,
        val companyName: String,
        val mrId: String,
        val messageHeaderId: String,
        val messageBodyId: String,
        val receiveTime: ZonedDateTime,
        val messageType: DorranexMessageType,
    ) : DorranexListItem()

    /**
     * Unlike its siblings, the ids here are typed as DorranexMrId, DorranexMessageHeaderId and
     * DorranexMessageBodyId rather than String, there is no body, and the point is non-null.
     */
    @Serializable2
    data class EDetailUnansweredEnqueteMessage(
        val mrPictureUrl: Uri,
        val serviceLabel: String?,
        val title: String,
        val answerEnqueteM3Point: Point.M3Point,
        val mrName: String,
        val companyName: String,
        val mrId: DorranexMrId,
        val messageHeaderId: DorranexMessageHeaderId,
        val messageBodyId: DorranexMessageBodyId,
        val receiveTime: ZonedDateTime,
        val messageType: DorranexMessageType,
    ) : DorranexListItem() {
        companion object {
            /**
             * Pins the Java serialization version of this class. Without it the JVM derives one
             * from the class shape, so adding or removing a field would make previously written
             * streams fail with InvalidClassException. Only this subclass pins it.
             */
            private const val serialVersionUID: Long = -396L
        }
    }

    /**
     * answerEnqueteM3Point is nullable here, unlike in the unanswered variant, so callers must
     * handle its absence.
     */
    @Serializable2
    data class EDetailAnsweredEnqueteMessage(
        val mrPictureUrl: Uri,
        val serviceLabel: String?,
        val title: String,
        val body: String,
        val answerEnqueteM3Point: Point.M3Point?,
        val mrName: String,
        val companyName: String,
        val mrId: String,
        val messageHeaderId: String,
        val messageBodyId: String,
        val receiveTime: ZonedDateTime,
        val messageType: DorranexMessageType,
    ) : DorranexListItem()
    // endregion
}
