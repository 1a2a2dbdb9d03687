/*
 * Wraps the category list, which is decoded through CategoryJsonSerializer rather than the default
 * list serializer.
 */
package valrevex.json

import kotlinx.serialization.Serializable

/**
 * 地域医療連携カテゴリ取得結果JSON.
 * @property categories カテゴリ一覧.
 */
@Serializable
data class ValreVexCategoriesJson(
    @Serializable(with = CategoryJsonSerializer::class) val categories: List<CategoryDto>,
) {
    companion object
}
