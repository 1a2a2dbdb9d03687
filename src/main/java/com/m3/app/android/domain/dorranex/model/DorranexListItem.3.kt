package com.m3.app.android.domain.dorranex.model

import android.net.Uri
import com.m3.app.android.domain.common.Point
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * メッセージ一覧に表示する項目
 */
@Serializable
sealed class DorranexListItem : java.io.Serializable {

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
         * Two items are equal only when every constructor property matches.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnregisteredEDetailMessage) return false

            if (mrPictureUrl != other.mrPictureUrl) return false
            if (serviceLabel != other.serviceLabel) return false
            if (title != other.title) return false
            if (totalActionPoint != other.totalActionPoint) return false
            if (mrName != other.mrName) return false
            if (companyName != other.companyName) return false
            if (mrId != other.mrId) return false
            return messageType == other.messageType
        }

        /**
         * Mixes exactly the fields equals compares, so equal items always get equal hashes; a null
         * serviceLabel adds 0. Keep both methods in step when a property changes.
         */
        override fun hashCode(): Int {
            var result = mrPictureUrl.hashCode()
            result = 31 * result + (serviceLabel?.hashCode() ?: 0)
            result = 31 * result + title.hashCode()
            result = 31 * result + totalActionPoint.hashCode()
            result = 31 * result + mrName.hashCode()
            result = 31 * result + companyName.hashCode()
            result = 31 * result + mrId.hashCode()
            result = 31 * result + messageType.hashCode()
            return result
        }

        companion object {
            /**
             * Pinned so Java serialization stays compatible across builds; changing it makes
             * previously serialized instances fail to deserialize with an InvalidClassException.
             */
            private const val serialVersionUID: Long = -13
        }

    }
}
