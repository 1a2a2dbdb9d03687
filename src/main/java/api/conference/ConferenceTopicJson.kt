package api.conference

import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.ZonedDateTimeSerializer

/**
 * One conference topic: its first comment, its counts, when it was last commented on and its
 * image. lastCommentedAt and imageId may be absent. The single-topic request also carries the
 * picked-up theme, the disease categories and the linked thesis (article or paper), all optional.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.conference.ConferenceTopicJson")
data class ConferenceTopicJson(
    val id: Int,
    val commentId: Int,
    val title: String,
    val answerCount: Int,
    val viewCount: Int,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val lastCommentedAt: ZonedDateTime? = null,
    val imageId: Int? = null,
    val themePickup: ConferenceThemePickupJson? = null,
    val diseaseCategories: List<ConferenceDiseaseCategoryJson> = emptyList(),
    val thesisId: Int? = null,
    val thesisTitle: String? = null,
    val thesisSummary: String? = null,
    val braviRoArticleId: Int? = null,
    val braviRoPaperId: Int? = null,
)
