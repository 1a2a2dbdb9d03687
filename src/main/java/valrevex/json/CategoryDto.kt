package valrevex.json

import kotlinx.serialization.Serializable

/**
 * 地域医療連携カテゴリJSON（カテゴリ別記事一覧の応答にも使う）.
 *
 * @property items 記事一覧. 変換できない記事は読み飛ばす.
 */
@Serializable
data class CategoryDto(
    val id: Int,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    @Serializable(with = ArticleJsonSerializer::class) val items: List<ValreVexArticleJson>,
)
