package com.m3.app.android.domain.dorranex.model

import android.net.Uri

import com.m3.app.android.domain.common.Point

import java.time.ZonedDateTime

import kotlinx.serialization.Serializable

import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

import java.io.Serializable as JavaSerializable

/**
 * Subtypes support both kotlinx and Java serialization.
 */
@Serializable
sealed class DorranexListItem : JavaSerializable {

    companion object {
        private const val serialVersionUID: Long = -74
    }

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
         * Returns a new item that differs only in alreadyRead being true and leaves this one
         * unchanged. Every constructor argument is passed by name, so a newly added property must
         * also be passed here.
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

        companion object {
            // Fixed so Java-serialized instances stay readable after this class changes. Changing
            // the value makes earlier serialized instances fail to deserialize.
            private const val serialVersionUID: Long = -398
        }
    }
}
