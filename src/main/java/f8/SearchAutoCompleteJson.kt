package f8

import kotlinx.serialization.Serializable

/**
 * 候補リストJSON
 */
@Serializable
data class SearchAutoCompleteJson(
    val completions: List<String>
)
