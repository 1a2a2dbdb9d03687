package com.m3.app.android.domain.dorranex.model

import android.net.Uri
import com.m3.app.android.domain.common.Point
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
sealed class DorranexListItem : java.io.Serializable {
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
         * As a const in the companion, this becomes a static field of the class, where Java
         * serialization looks for it.
         */
        companion object {
            /**
             * Changing this value makes previously Java-serialized instances fail to deserialize.
             */
            private const val serialVersionUID = -65L
        }
    }
}
