package app.telvanor.json

import android.net.Uri
import serializer.UriSerializer
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.telvanor.model.TelvanorBroadcastingCategory
import com.m3.app.android.domain.telvanor.model.TelvanorCategory
import com.m3.app.android.domain.telvanor.model.TelvanorCategoryId
import com.m3.app.android.domain.telvanor.model.TelvanorEnteredCategory
import com.m3.app.android.domain.telvanor.model.TelvanorLatestCategory
import com.m3.app.android.domain.telvanor.model.TelvanorNotEnteredCategory
import com.m3.app.android.domain.telvanor.model.TelvanorPrecautionsCategory
import com.m3.app.android.domain.telvanor.model.TelvanorServiceTopCategory
import com.m3.app.android.domain.telvanor.model.TelvanorTopCategory
import com.m3.app.android.domain.telvanor.model.TelvanorTopCategorySection
import com.m3.app.android.infra.api.ConvertException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The list and url fields default to null, so they may be missing from the JSON, while id, name,
 * shortName, readableMore and webConferenceCount have no default and must be present for decoding
 * to succeed.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.telvanor.TelvanorCategoryJson")
public data class TelvanorCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val webConferences: List<TelvanorWebConferenceJson>? = null,
    @Serializable(with = UriSerializer::class)
    val url: Uri? = null,
    val recommendedWebConferences: List<TelvanorRecommendedWebConferenceJson>? = null,
    val webConferenceCount: Int,
) {
    fun toDomain(): TelvanorCategory {
        // Seven ids have their own branch below, and any other resolved id falls to the else
        // branch and throws.
        val categoryId = TelvanorCategoryId.fromValue(id)

        return when (categoryId) {
            // For Broadcasting, Entered, Latest and ServiceTop, items is the converted
            // webConferences, or an empty list when that field is null.
            TelvanorCategoryId.Broadcasting -> {
                TelvanorBroadcastingCategory(
                    id = categoryId,
                    name = name,
                    shortName = shortName,
                    items = webConferences?.map { conference -> conference.toDomainModel(categoryId) }
                        ?: emptyList(),
                )
            }

            TelvanorCategoryId.Entered -> {
                TelvanorEnteredCategory(
                    id = categoryId,
                    name = name,
                    shortName = shortName,
                    items = webConferences?.map { conference -> conference.toDomainModel(categoryId) }
                        ?: emptyList(),
                )
            }

            TelvanorCategoryId.Latest -> {
                TelvanorLatestCategory(
                    id = categoryId,
                    name = name,
                    shortName = shortName,
                    items = webConferences?.map { conference -> conference.toDomainModel(categoryId) }
                        ?: emptyList(),
                )
            }

            // NotEntered also totals acquirablePoints over its conferences. Points of 10, 5 and 0
            // give ActionPoint(15), and a null or empty list gives ActionPoint(0).
            TelvanorCategoryId.NotEntered -> {
                TelvanorNotEnteredCategory(
                    id = categoryId,
                    name = name,
                    shortName = shortName,
                    maxActionPoint = webConferences?.sumOf { conference -> conference.acquirablePoints }
                        ?.let(Point::ActionPoint) ?: Point.ActionPoint(0),
                    items = webConferences?.map { conference -> conference.toDomainModel(categoryId) }
                        ?: emptyList(),
                )
            }

            // Precautions carries only a url and no items, and a null url stops the conversion
            // with an exception instead of building the category.
            TelvanorCategoryId.Precautions -> {
                TelvanorPrecautionsCategory(
                    id = categoryId,
                    name = name,
                    shortName = shortName,
                    url = url ?: throw ConvertException.Telvanor.Category(
                        "failed to convert to TelvanorPrecautionsCategory, `url` is null.",
                        null,
                    ),
                )
            }

            TelvanorCategoryId.ServiceTop -> {
                TelvanorServiceTopCategory(
                    id = categoryId,
                    name = name,
                    shortName = shortName,
                    items = webConferences?.map { conference -> conference.toDomainModel(categoryId) }
                        ?: emptyList(),
                )
            }

            // The first recommendation becomes topSection, and when there are two or more, the
            // last becomes bottomSection. With [A, B, C], top is A, bottom is C and B is never
            // used. With [A] alone, only top is set, and a null or empty list leaves both sections
            // null.
            TelvanorCategoryId.Top -> {
                TelvanorTopCategory(
                    id = categoryId,
                    name = name,
                    shortName = shortName,
                    topSection = recommendedWebConferences?.firstOrNull()?.let { top ->
                        TelvanorTopCategorySection(
                            title = top.titleLabel,
                            item = top.webConference.toDomainModel(categoryId),
                        )
                    },
                    // The bottom section exists only when there is more than one recommendation.
                    bottomSection = recommendedWebConferences
                        ?.takeIf { list -> list.size > 1 }
                        ?.lastOrNull()
                        ?.let { bottom ->
                            TelvanorTopCategorySection(
                                title = bottom.titleLabel,
                                item = bottom.webConference.toDomainModel(categoryId),
                            )
                        },
                )
            }

            else -> {
                // The message embeds this object's toString, so every field value, including the
                // unmatched id, appears in the exception text, and the cause is null.
                throw ConvertException.Telvanor.Category(
                    """
                    failed to convert to unexpected TelvanorCategoryId.
                    $this
                    """.trimIndent(),
                    null,
                )
            }
        }
    }
}
