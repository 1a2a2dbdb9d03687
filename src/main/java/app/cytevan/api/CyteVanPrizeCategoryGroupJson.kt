package app.cytevan.api

import kotlinx.serialization.Serializable

/**
 * 特典カテゴリグループ（カテゴリ単位情報）レスポンス
 */
@Serializable
data class CyteVanPrizeCategoryGroupJson(
    val name: String,
    @Serializable(with = CyteVanPrizeCategoryJsonAdapter::class)
    val prizeCategories: List<CyteVanPrizeCategoryJson>,
)
