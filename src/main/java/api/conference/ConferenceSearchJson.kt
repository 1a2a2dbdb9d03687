/*
 * Holds one conference search response: the total hit count, plus the result list, whose items are
 * decoded through ConferenceSearchResultSerializer rather than the default list serializer.
 */
package api.conference

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.conference.ConferenceSearchJson")
internal data class ConferenceSearchJson(
    val totalHits: Int,
    @Serializable(with = ConferenceSearchResultSerializer::class)
    val commentSearchResults: List<ConferenceSearchResultJson>,
)
