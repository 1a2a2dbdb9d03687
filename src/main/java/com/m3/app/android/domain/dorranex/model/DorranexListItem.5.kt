package com.m3.app.android.domain.dorranex.model

import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import android.net.Uri
import com.m3.app.android.domain.common.Point
import java.io.Serializable
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable as Serializable2

/**
 * Each subclass needs its own kotlinx annotation for this sealed hierarchy to serialize
 * polymorphically.
 */
@Serializable2
sealed class DorranexListItem : Serializable {

    @Serializable2
    data class VDetailUnviewedContentMessage(
        @Serializable2(with = UriSerializer::class) val mrPictureUrl: Uri,
        val serviceLabel: String,
        val title: String,
        val viewContentActionPoint: Point.ActionPoint,
        val mrName: String,
        val companyName: String,
        val mrId: DorranexMrId,
        val messageHeaderId: DorranexMessageHeaderId,
        val messageBodyId: DorranexMessageBodyId,
        @Serializable2(with = ZonedDateTimeSerializer::class) val receiveTime: ZonedDateTime,
        val messageType: DorranexMessageType,
    ) : DorranexListItem() {
        companion object {
            /**
             * Java serialization checks this value, so changing it makes previously serialized
             * instances fail to deserialize.
             */
            private const val serialVersionUID = -9717L
        }
    }
}
