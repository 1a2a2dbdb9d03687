package app.discover.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 発見の記事のJSONデータモデル。
 *
 * @property contents 記事のJSONリスト
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.discover.DiscoverContentsJson")
data class DiscoverContentsJson(
    @Serializable(with = DiscoverContentItemListSerializer::class)
    @SerialName("contents")
    val contents: List<DiscoverContentJson>
)
