/*
 * Models the fixed set of entry kinds a Dorranex list can show, as a sealed hierarchy of immutable
 * data classes under one root. Every kind can be encoded both with kotlinx.serialization and with
 * Java serialization, since the root implements java.io.Serializable. This file-level annotation
 * sends every Uri and ZonedDateTime property in the file through UriSerializer and
 * ZonedDateTimeSerializer, including those with no per-property annotation. The classes share no
 * state; EDetailMessage.markAsRead is the only method here that derives one item from another, and
 * UnregisteredEDetailMessage is the only kind with hand-written equals and hashCode.
 */
@file:UseSerializers(UriSerializer::class, ZonedDateTimeSerializer::class)

package com.m3.app.android.domain.dorranex.model

import android.net.Uri

import com.m3.app.android.domain.common.Point

import java.time.ZonedDateTime

import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

import serializer.JavaUriSerializer
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

import java.io.Serializable as JavaSerializable

/**
 * Because the class is sealed, kotlinx.serialization encodes each subclass polymorphically with a
 * type discriminator, which by default is the fully qualified class name. Renaming or moving a
 * subclass therefore breaks decoding of data written before. Adding a subclass makes any
 * exhaustive when over DorranexListItem without an else branch fail to compile until the new kind
 * is handled.
 */
@Serializable
sealed class DorranexListItem : JavaSerializable {

    /**
     * The root's Java serialization UID belongs to DorranexListItem alone; each nested subclass is
     * a separate class that needs its own UID.
     */
    companion object {
        /**
         * Changing this number makes Java deserialization of previously written instances fail
         * with InvalidClassException.
         */
        private const val serialVersionUID: Long = -74
    }

    /**
     * A received EDetail message that is tracked as read or unread, with typed ids and a non-null
     * total action point.
     */
    @Serializable
    data class EDetailMessage(
        val alreadyRead: Boolean,
        val mrPictureUrl: @Serializable(with = UriSerializer::class) Uri,
        val serviceLabel: String?,
        val title: String,
        val totalActionPoint: Point.ActionPoint,
        val mrName: String,
        val companyName: String,
        val mrId: DorranexMrId,
        val messageHeaderId: DorranexMessageHeaderId,
        val messageBodyId: DorranexMessageBodyId,
        val receiveTime: @Serializable(with = ZonedDateTimeSerializer::class) ZonedDateTime,
        val messageType: DorranexMessageType,
    ) : DorranexListItem() {

        /**
         * Builds a new instance, not a mutated one, with every field carried over except
         * alreadyRead, which is forced to true. For example, an item with alreadyRead = false
         * yields an otherwise equal copy with alreadyRead = true, and an item already read yields
         * an equal item. When a constructor parameter is added, it must also be passed here; if it
         * had a default value, omitting it would reset the value silently.
         */
        fun markAsRead(): EDetailMessage =
            EDetailMessage(
                alreadyRead = true,
                mrPictureUrl = mrPictureUrl,
                serviceLabel = serviceLabel,
                title = title,
                totalActionPoint = totalActionPoint,
                mrName = mrName,
                companyName = companyName,
                mrId = mrId,
                messageHeaderId = messageHeaderId,
                messageBodyId = messageBodyId,
                receiveTime = receiveTime,
                messageType = messageType,
            )

        /**
         * EDetailMessage's own UID, separate from the root's; subclasses declared without one get
         * a default UID computed from the class structure, which changes whenever their fields
         * change.
         */
        companion object {
            private const val serialVersionUID: Long = -398
        }
    }

    // region Header

    @Serializable
    data class Header(
        val title: String,
    ) : DorranexListItem()

    // endregion

    // region Sales Activity List Item

    @Serializable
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

    /**
     * Unlike the typed-id kinds, this kind keeps the MR and message ids as plain Strings. It also
     * carries both the visit date and the receive time, which are separate values.
     */
    @Serializable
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

    /**
     * needValuesCount is stored beside needValues and is not computed from the list here.
     * Likewise, otherMedicineExists is an independent flag next to medicines, so callers must fill
     * each pair consistently.
     */
    @Serializable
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
    @Serializable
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

    /**
     * enquetePersonalBestPoint is nullable, so the item can exist without a personal best point to
     * show.
     */
    @Serializable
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

    /**
     * The M3 point for answering is nullable here, whereas EDetailUnansweredEnqueteMessage
     * requires one.
     */
    @Serializable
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
    @Serializable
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
        // Gives this unanswered-enquete kind a fixed Java serialization UID, so edits to its
        // fields do not alter the UID.
        companion object {
            private const val serialVersionUID: Long = -396L
        }
    }

    /**
     * Mirrors EDetailNewEnqueteMessage field for field, with String ids, a body and a nullable
     * point; only the class, and so its serial name, differs.
     */
    @Serializable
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

    @Serializable
    data class UnregisteredEDetailMessage(
        @Serializable(with = UriSerializer::class) val mrPictureUrl: Uri,
        val serviceLabel: String?,
        val title: String,
        val totalActionPoint: Point.ActionPoint,
        val mrName: String,
        val companyName: String,
        val mrId: DorranexMrId,
        val messageType: DorranexMessageType,
    ) : DorranexListItem() {

        /**
         * Overrides the equality that the data class would generate, comparing the same eight
         * constructor properties in declaration order. Any property added to the constructor must
         * be added here and in hashCode by hand.
         */
        override fun equals(other: Any?): Boolean {
            // Identity short-circuit: the same reference is equal without any property checks.
            if (this === other) return true
            // Returns false for null and for any other subclass, including
            // UnregisteredVDetailMessage with the same values.
            if (other !is UnregisteredEDetailMessage) return false

            // Returns at the first differing property, so later properties are not compared once a
            // mismatch is found.
            if (mrPictureUrl != other.mrPictureUrl) return false
            // serviceLabel is nullable; Kotlin's != treats two nulls as equal and null versus text
            // as different.
            if (serviceLabel != other.serviceLabel) return false
            if (title != other.title) return false
            if (totalActionPoint != other.totalActionPoint) return false
            if (mrName != other.mrName) return false
            if (companyName != other.companyName) return false
            if (mrId != other.mrId) return false
            // The last property decides the result once all the earlier ones have matched.
            return messageType == other.messageType
        }

        /**
         * Combines the same eight properties that equals compares, so that equal items produce
         * equal hashes.
         */
        override fun hashCode(): Int {
            var result = mrPictureUrl.hashCode()
            // A null serviceLabel contributes 0, so this step just multiplies by 31; for example,
            // 5 becomes 155.
            result = 31 * result + (serviceLabel?.hashCode() ?: 0)
            result = 31 * result + title.hashCode()
            result = 31 * result + totalActionPoint.hashCode()
            result = 31 * result + mrName.hashCode()
            result = 31 * result + companyName.hashCode()
            result = 31 * result + mrId.hashCode()
            result = 31 * result + messageType.hashCode()
            return result
        }

        /**
         * Gives UnregisteredEDetailMessage its own fixed Java serialization UID.
         */
        companion object {
            private const val serialVersionUID: Long = -13
        }

    }

    /**
     * Identified by clientId rather than an MR id, and has no message ids or receive time. Its
     * serviceLabel is non-null, unlike the EDetail counterpart.
     */
    @Serializable
    data class UnregisteredVDetailMessage(
        @Serializable(with = UriSerializer::class)
        val mrPictureUrl: Uri,
        val serviceLabel: String,
        val title: String,
        val totalActionPoint: Point.ActionPoint,
        val mrName: String,
        val companyName: String,
        val clientId: DorranexClientId,
        val messageType: DorranexMessageType
    ) : DorranexListItem() {
        /**
         * Pins the Java serialization UID of UnregisteredVDetailMessage.
         */
        companion object {
            private const val serialVersionUID = -65L
        }
    }

    /**
     * Carries viewContentActionPoint rather than a total action point, and its serviceLabel is
     * non-null.
     */
    @Serializable
    data class VDetailUnviewedContentMessage(
        @Serializable(with = UriSerializer::class) val mrPictureUrl: Uri,
        val serviceLabel: String,
        val title: String,
        val viewContentActionPoint: Point.ActionPoint,
        val mrName: String,
        val companyName: String,
        val mrId: DorranexMrId,
        val messageHeaderId: DorranexMessageHeaderId,
        val messageBodyId: DorranexMessageBodyId,
        @Serializable(with = ZonedDateTimeSerializer::class) val receiveTime: ZonedDateTime,
        val messageType: DorranexMessageType,
    ) : DorranexListItem() {
        /**
         * Pins the Java serialization UID of VDetailUnviewedContentMessage.
         */
        companion object {
            private const val serialVersionUID = -9717L
        }
    }

    /**
     * A registered MR as shown in the registered list: mrType tells an MR from a MYMR.
     */
    @Serializable
    data class MrProfile(
        @Serializable(with = JavaUriSerializer::class) val mrPictureUrl: java.net.URI,
        val serviceLabel: String?,
        val mrName: String,
        val companyName: String,
        val mrType: DorranexMrType,
        val mrId: DorranexMrId,
        val messageType: DorranexMessageType,
    ) : DorranexListItem()

    /**
     * Holds read state, typed ids and a thumbnail, but no receive time, unlike the other message
     * kinds that have typed ids.
     */
    @Serializable
    data class RecommendMessage(
        val alreadyRead: Boolean,
        val mrPictureUrl: Uri,
        val serviceLabel: String?,
        val mrName: String,
        val companyName: String,
        val mrId: DorranexMrId,
        val messageHeaderId: DorranexMessageHeaderId,
        val messageBodyId: DorranexMessageBodyId,
        val messageType: DorranexMessageType,
        val thumbnailUrl: Uri,
        val title: String,
        val totalActionPoint: Point.ActionPoint,
    ) : DorranexListItem()

    /**
     * The VDetail counterpart of EDetailMessage; its serviceLabel is always present.
     */
    @Serializable
    data class VDetailMessage(
        val alreadyRead: Boolean,
        val mrPictureUrl: Uri,
        val serviceLabel: String,
        val title: String,
        val totalActionPoint: Point.ActionPoint,
        val mrName: String,
        val companyName: String,
        val mrId: DorranexMrId,
        val messageHeaderId: DorranexMessageHeaderId,
        val messageBodyId: DorranexMessageBodyId,
        val receiveTime: ZonedDateTime,
        val messageType: DorranexMessageType,
    ) : DorranexListItem()

    /**
     * The VDetail counterpart of EDetailUnansweredEnqueteMessage; its serviceLabel is always present.
     */
    @Serializable
    data class VDetailUnansweredEnqueteMessage(
        val mrPictureUrl: Uri,
        val serviceLabel: String,
        val title: String,
        val answerEnqueteM3Point: Point.M3Point,
        val mrName: String,
        val companyName: String,
        val mrId: DorranexMrId,
        val messageHeaderId: DorranexMessageHeaderId,
        val messageBodyId: DorranexMessageBodyId,
        val receiveTime: ZonedDateTime,
        val messageType: DorranexMessageType,
    ) : DorranexListItem()

    /**
     * The EDetail counterpart of VDetailUnviewedContentMessage; its serviceLabel may be null.
     */
    @Serializable
    data class EDetailUnviewedContentMessage(
        val mrPictureUrl: Uri,
        val serviceLabel: String?,
        val title: String,
        val viewContentActionPoint: Point.ActionPoint,
        val mrName: String,
        val companyName: String,
        val mrId: DorranexMrId,
        val messageHeaderId: DorranexMessageHeaderId,
        val messageBodyId: DorranexMessageBodyId,
        val receiveTime: ZonedDateTime,
        val messageType: DorranexMessageType,
    ) : DorranexListItem()
}
