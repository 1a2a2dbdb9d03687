package valrevex.json

import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.valrevex.model.ValreVexArticleId
import com.m3.app.android.domain.valrevex.model.ValreVexListItem
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * 地域医療連携記事一覧JSONのアイテム.
 * @property id 記事ID.
 * @property url 記事URL.
 * @property thumbnailUrl サムネイル画像URL.
 * @property title タイトル.
 * @property publishAt 公開日時.
 * @property authorId 著者ID.
 * @property authorName 著者氏名.
 * @property authorTitle 著者肩書き.
 * @property facilityId 施設ID.
 * @property facilityName 施設名.
 * @property actionPoint アクションポイント.
 */
@Serializable
data class ValreVexArticleJson(
    val id: Int,
    @Serializable(with = UriSerializer::class) val url: Uri,
    @Serializable(with = UriSerializer::class) val thumbnailUrl: Uri,
    val title: String,
    @Serializable(with = ZonedDateTimeSerializer::class) val publishAt: ZonedDateTime? = null,
    val authorId: Int,
    val authorName: String,
    val authorTitle: String,
    val facilityId: Int,
    val facilityName: String,
    val actionPoint: Int? = null,
) {

    /**
     * モデルに変換.
     */
    fun toDomainModel(): ValreVexListItem = ValreVexListItem(
        id = ValreVexArticleId(id),
        thumbnailUrl = thumbnailUrl,
        title = title,
        facilityName = facilityName,
        publishedDate = publishAt,
        actionPoint = actionPoint?.takeIf { it > 0 }?.let { Point.ActionPoint(it) },
        authorName = authorName,
        authorTitle = authorTitle,
        detailUrl = url,
    )
}
