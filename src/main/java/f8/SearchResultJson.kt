package f8

import kotlinx.serialization.Serializable

/**
 * 検索結果Json
 */
@Serializable
data class SearchResultJson(
    val items: List<SearchResultItemJson>,
    val totalCount: Int,
)
