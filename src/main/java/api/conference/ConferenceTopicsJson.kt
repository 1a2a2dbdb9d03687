package api.conference

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of a category's conference topics.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.conference.ConferenceTopicsJson")
data class ConferenceTopicsJson(
    val topics: List<ConferenceTopicJson>,
)
