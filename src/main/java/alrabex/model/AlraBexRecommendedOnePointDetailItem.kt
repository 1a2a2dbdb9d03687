package alrabex.model

import android.net.Uri
import com.m3.app.android.domain.common.Point
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * ドクタートップのおすすめ記事のワンポイント詳細
 *
 * @property id ワンポイント詳細のeDetail ID
 * @property hasRead true: 既読 false: 未読
 * @property labels 表示するラベル (未回答以外のメッセージラベル、カウントダウン)
 * @property isAnswered 回答済みかどうか
 */
@Serializable
data class AlraBexRecommendedOnePointDetailItem(
    val id: Int,
    val hasRead: Boolean,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri,
    val title: String,
    val serviceName: String?,
    val companyName: String,
    val action: Point.ActionPoint,
    val labels: List<String>,
    val isAnswered: Boolean,
    @Serializable(with = UriSerializer::class)
    override val detailUrl: Uri,
    val eopServiceType: String,
    val eopMessageType: String,
) : AlraBexRecommendedItem
