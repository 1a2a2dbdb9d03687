/*
 * Decodes one point-detail entry from JSON through kotlinx.serialization and turns it into a list
 * item for a given category. Uri and ZonedDateTime fields go through their own serializers, and
 * fields with defaults may be missing from the payload. toCategory chooses the
 * OnePointDetailListItem subtype and the point value it shows. Every branch gets its labels from
 * buildLabels, which turns the two priority strings into enum values and pairs them with label and
 * label2.
 */
package api.onepointdetail

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailEDetailId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailLabel
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailPriority
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import logging.AppLog

@Serializable
data class OnePointDetailJson(
    val id: Int,
    val headerId: Int? = null,
    val title: String,
    val clientName: String,
    val mrName: String? = null,
    val openPoint: Int,
    val contentsPoint: Int,
    val totalPoints: Int,
    val answerM3Point: Int? = null,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val startTime: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val endTime: ZonedDateTime? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val openedTime: ZonedDateTime? = null,
    val detailType: Int,
    val serviceType: String,
    val priority: String,
    val label: String? = null,
    val priority2: String,
    val label2: String? = null,
) {
    /**
     * Each category shows a different point figure: UnviewedContent uses contentsPoint,
     * UnansweredEnquete uses answerM3Point, and every other category uses totalPoints together
     * with a read flag.
     */
    fun toCategory(categoryId: OnePointDetailCategoryId): OnePointDetailListItem {
        return when(categoryId) {
            OnePointDetailCategoryId.UnviewedContent -> {
                OnePointDetailListItem.OnePointUnviewedContentDetail(
                    id = OnePointDetailEDetailId(id),
                    title = title,
                    clientName = clientName,
                    viewContentActionPoint = Point.ActionPoint(contentsPoint),
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = detailUrl,
                    startDate = startTime,
                    labels = buildLabels(),
                )
            }
            // A missing answerM3Point becomes zero M3 points instead of failing, so an entry
            // without that field still maps to an item.
            OnePointDetailCategoryId.UnansweredEnquete -> {
                OnePointDetailListItem.OnePointUnansweredEnqueteDetail(
                    id = OnePointDetailEDetailId(id),
                    title = title,
                    clientName = clientName,
                    answerEnqueteM3Point = Point.M3Point(answerM3Point ?: 0),
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = detailUrl,
                    startDate = startTime,
                    labels = buildLabels(),
                )
            }
            else -> {
                // alreadyRead depends only on openedTime being present. An entry with any opened
                // time counts as read, whatever that time is.
                OnePointDetailListItem.OnePointDetail(
                    id = OnePointDetailEDetailId(id),
                    title = title,
                    clientName = clientName,
                    totalActionPoint = Point.ActionPoint(totalPoints),
                    alreadyRead = openedTime != null,
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = detailUrl,
                    startDate = startTime,
                    labels = buildLabels(),
                )
            }
        }
    }

    // Unknown priority values are logged and their label is skipped.
    private fun OnePointDetailJson.buildLabels(): List<OnePointDetailLabel> {
        val priority1 = try {
            if (priority == "none") {
                null
            } else {
                // "none" is skipped before valueOf so it yields no label without logging.
                // uppercase() turns a lowercase value such as "first" into "FIRST" to match the
                // enum constant name.
                OnePointDetailPriority.valueOf(priority.uppercase())
            }
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException from valueOf is caught here, so an unmatched priority
            // gives a null value and buildLabels carries on.
            AppLog.broadcaster.logError(e)
            null
        }
        // The local val has the same name as the property, so the property is read as
        // this.priority2. Otherwise the code follows the same rules as priority1.
        val priority2 = try {
            if (this.priority2 == "none") {
                null
            } else {
                OnePointDetailPriority.valueOf(this.priority2.uppercase())
            }
        } catch (e: IllegalArgumentException) {
            AppLog.broadcaster.logError(e)
            null
        }
        // A label is added only when its text is non-empty and its priority parsed. An empty
        // string is skipped just like null. For example, label "New" with priority "none" and
        // label2 "Hot" with a valid priority2 gives a single entry, for "Hot". The first label
        // always comes before the second.
        return buildList {
            if (!label.isNullOrEmpty() && priority1 != null) {
                add(OnePointDetailLabel(label, priority1))
            }
            if (!label2.isNullOrEmpty() && priority2 != null) {
                add(OnePointDetailLabel(label2, priority2))
            }
        }
    }
}
