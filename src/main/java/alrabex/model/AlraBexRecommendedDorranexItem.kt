package alrabex.model

import android.net.Uri
import serializer.UriSerializer
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import kotlinx.serialization.Serializable

/**
 * ドクタートップのおすすめ記事のMrkunModel
 *
 * @property id メッセージID
 * @property hasRead true: 既読 false: 未読
 * @property thumbnailUrl サムネイルURL
 * @property title タイトル
 * @property mrName MRの名前
 * @property serviceName サービス名
 * @property companyName 提供企業の名前
 * @property action アクションポイント
 * @property isAnswered 回答済みかどうか
 * @property detailUrl 詳細URL
 * @property eopServiceType eopサービスタイプ
 * @property eopMessageType eopメッセージタイプ
 */
@Serializable
data class AlraBexRecommendedDorranexItem(
    val id: DorranexMessageBodyId,
    val hasRead: Boolean, // 既読 or 未読
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri,
    val title: String,
    val mrName: String,
    val serviceName: String?,
    val companyName: String,
    val action: Point.ActionPoint,
    val isAnswered: Boolean,
    @Serializable(with = UriSerializer::class)
    override val detailUrl: Uri,
    val eopServiceType: String,
    val eopMessageType: String,
) : AlraBexRecommendedItem
