package elravel.model

import android.net.Uri
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import java.time.ZonedDateTime

/**
 * 医療相談AIの詳細データ
 * @property id 医療相談記事ID.
 * @property url 記事URL.
 * @property title タイトル.
 * @property content 本文.
 * @property labelName カテゴリ.
 * @property thumbnailUrl サムネイルURL.
 * @property updatedAt 更新日時.
 * @property authorName 監修者氏名.
 * @property authorImageUrl 監修者写真URL.
 */
data class ElraVelDetailItem(
    val id: ElraVelArticleId,
    val url: Uri,
    val title: String,
    val content: String,
    val labelName: String?,
    val thumbnailUrl: Uri,
    val updatedAt: ZonedDateTime,
    val authorName: String?,
    val authorImageUrl: Uri?,
)
