package app.obrivio.json

import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioClientId
import com.m3.app.android.domain.obrivio.model.ObrivioListItem
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.domain.obrivio.model.ObrivioMessageHeaderId
import com.m3.app.android.domain.obrivio.model.ObrivioServiceType
import com.m3.app.android.infra.api.ConvertException
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * マクンメッセージ (JSON向け).
 * @property messageBodyId メッセージ本文ID
 * @property messageHeaderId メッセージヘッダID
 * @property title タイトル
 * @property messageUrl メッセージURL
 * @property readTime 既読時刻
 * @property sendTime 送信時刻
 * @property serviceType サービス種別
 * @property serviceLabel サービスラベル
 * @property totalActivityPoints 総ポイント
 * @property readActivityPoints 既読ポイント
 * @property contentsActivityPoints コンテンツポイント
 * @property mslName MSL名
 * @property mslPictureUrl MSL画像URL
 * @property clientId クライアントID
 * @property companyName 会社名
 */
@Serializable
data class ObrivioMessageJson(
    val messageBodyId: String? = null,
    val messageHeaderId: String? = null,
    val title: String,
    @Serializable(UriSerializer::class)
    val messageUrl: Uri,
    @Serializable(ZonedDateTimeSerializer::class)
    val readTime: ZonedDateTime? = null,
    @Serializable(ZonedDateTimeSerializer::class)
    val sendTime: ZonedDateTime,
    val serviceType: String,
    val serviceLabel: String,
    val totalActivityPoints: Int,
    val readActivityPoints: Int,
    val contentsActivityPoints: Int,
    val mslName: String,
    @Serializable(UriSerializer::class)
    val mslPictureUrl: Uri,
    val clientId: Int? = null,
    val companyName: String,
) {
    /**
     * [ObrivioListItem] へ変換.
     * @param categoryId 分類ID
     */
    fun toDomain(categoryId: ObrivioCategoryId): ObrivioListItem {
        // The when must cover every ObrivioCategoryId, so adding a category without a branch here
        // will not compile; Unknown categories are treated as ordinary messages.
        return when (categoryId) {
            ObrivioCategoryId.Latest,
            ObrivioCategoryId.Unread,
            ObrivioCategoryId.OnePoint,
            is ObrivioCategoryId.Unknown,
            -> {
                // Latest, Unread, OnePoint and unknown categories all share the same Message
                // shape; only the category decides which mapping applies, not the JSON content.
                toMessage()
            }
            ObrivioCategoryId.Unregistered -> {
                // Unregistered items are keyed by client ID rather than message body ID, so a
                // missing clientId throws ConvertException with this object's full contents in the
                // message instead of producing an item.
                val clientId = clientId ?: throw ConvertException.Obrivio.ListItemError("failed to convert to UnregisteredMessage.\n$this", null)
                // Empty serviceLabel and mslName become null, while companyName is passed through
                // as-is even when empty; readTime and sendTime are dropped for unregistered items.
                ObrivioListItem.UnregisteredMessage(
                    pictureUrl = mslPictureUrl,
                    serviceLabel = serviceLabel.takeIf { it.isNotEmpty() },
                    title = title,
                    point = Point.ActionPoint(totalActivityPoints),
                    mslName = mslName.takeIf { it.isNotEmpty() },
                    companyName = companyName,
                    clientId = ObrivioClientId(clientId)
                )
            }
        }
    }

    /**
     * [ObrivioListItem.Message] へ変換.
     */
    fun toMessage(): ObrivioListItem.Message {
        // Every category other than Unregistered ends up here, so an item without messageBodyId
        // throws ConvertException for those categories even though the field defaults to null in
        // JSON.
        val messageBodyId = messageBodyId ?: throw ConvertException.Obrivio.ListItemError("failed to convert to Message.\n$this", null)
        // A message counts as read exactly when readTime is present; any timestamp value, past or
        // future, marks it read.
        return ObrivioListItem.Message(
            isRead = readTime != null,
            pictureUrl = mslPictureUrl,
            serviceType = ObrivioServiceType.fromValue(serviceType),
            serviceLabel = serviceLabel.takeIf { it.isNotEmpty() },
            title = title,
            point = Point.ActionPoint(totalActivityPoints),
            mslName = mslName.takeIf { it.isNotEmpty() },
            companyName = companyName,
            sendTime = sendTime,
            messageBodyId = ObrivioMessageBodyId(messageBodyId),
            messageHeaderId = messageHeaderId?.let(::ObrivioMessageHeaderId)
        )
    }
}
