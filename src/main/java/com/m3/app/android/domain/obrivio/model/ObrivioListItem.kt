package com.m3.app.android.domain.obrivio.model

import android.net.Uri
import com.m3.app.android.domain.common.Point
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * One entry of a message list: a message of a registered MSL, or an invitation from an
 * unregistered one.
 */
@Serializable
sealed class ObrivioListItem : java.io.Serializable {

    /**
     * メッセージ
     *
     * @property isRead 既読
     * @property pictureUrl MSL の顔写真URL
     * @property serviceType サービス種別
     * @property serviceLabel サービスラベル（空なら null）
     * @property title タイトル
     * @property point 獲得できるアクションポイント
     * @property mslName MSL 名（空なら null）
     * @property companyName 会社名
     * @property sendTime 送信日時
     * @property messageBodyId メッセージ本文ID
     * @property messageHeaderId メッセージヘッダID
     */
    @Serializable
    data class Message(
        val isRead: Boolean,
        @Serializable(with = UriSerializer::class)
        val pictureUrl: Uri,
        val serviceType: ObrivioServiceType,
        val serviceLabel: String?,
        val title: String,
        val point: Point.ActionPoint,
        val mslName: String?,
        val companyName: String,
        @Serializable(with = ZonedDateTimeSerializer::class)
        val sendTime: ZonedDateTime,
        val messageBodyId: ObrivioMessageBodyId,
        val messageHeaderId: ObrivioMessageHeaderId?,
    ) : ObrivioListItem() {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    /**
     * 未登録 MSL からのメッセージ
     *
     * @property clientId 依頼元クライアントID
     */
    @Serializable
    data class UnregisteredMessage(
        @Serializable(with = UriSerializer::class)
        val pictureUrl: Uri,
        val serviceLabel: String?,
        val title: String,
        val point: Point.ActionPoint,
        val mslName: String?,
        val companyName: String,
        val clientId: ObrivioClientId,
    ) : ObrivioListItem() {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    companion object {
        private const val serialVersionUID: Long = 1
    }
}
