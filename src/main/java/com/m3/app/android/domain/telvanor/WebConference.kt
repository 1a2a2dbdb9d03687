/*
 * Holds one web conference entry as a CategoryItemWithId and derives its display state from its
 * status strings and times. currentStatus checks the clock against startDateTime and endDateTime,
 * and labelPriority maps that result to a LabelPriority, so both are recomputed on every read. The
 * with methods return copies that change one optional field.
 */
package com.m3.app.android.domain.telvanor

import com.google.common.base.Optional
import com.m3.app.android.domain.common.CategoryItemWithId
import com.m3.app.android.model.Point
import java.time.ZonedDateTime

data class WebConference(
    override val id: Int,
    val cppGroupId: Int,
    override val title: String,
    val shortTitle: String,
    val contentsProviderName: String,
    val activityPoint: Point.ActivityPoint,
    val status: Optional<String>,
    val url: String,
    val thumbnailUrl: String,
    val period: String,
    val startDateTime: ZonedDateTime,
    val endDateTime: ZonedDateTime,
    val openDateTime: ZonedDateTime,
    val closeDateTime: ZonedDateTime,
    val speakerName: String,
    val seminarStatus: String,
    val targetUserStatus: String,
    val mkep: Optional<String>,
    val pageContext: Optional<String>,
    val displaySite: Optional<String>,
    val displaySiteLowerCase: Optional<String>,
    val tc: Optional<String>,
) : CategoryItemWithId {

    /**
     * isNew, subtitle and publishedDate come from fixed private values, so they are always true,
     * empty and absent.
     */
    override val isNew: Boolean
        get() = hasThumbnail

    override val subtitle: String
        get() = extraInfo

    override val publishedDate: Optional<ZonedDateTime>
        get() = updatedAt

    /**
     * Computed once at construction, by an exact, case-sensitive match.
     */
    val isCalendarRegistrable: Boolean = seminarStatus == "NOT_OPENED"

    /**
     * Also requires targetUserStatus to be exactly "NONE".
     */
    val isUnreserved: Boolean =
        seminarStatus == "NOT_OPENED" &&
            targetUserStatus == "NONE"

    /**
     * An absent status becomes "" and falls to NORMAL, as does any unlisted string.
     */
    val labelPriority: LabelPriority
        get() = when (currentStatus.or("")) {
            "まもなく開始" -> LabelPriority.SECONDARY
            "視聴予約済" -> LabelPriority.TERTIARY
            "講演中" -> LabelPriority.PRIMARY
            "本日開催" -> LabelPriority.TERTIARY
            else -> LabelPriority.NORMAL
        }

    // A "starting soon" status is shown as "in session" once the start time has passed.
    val currentStatus: Optional<String>
        get() {
            // Read once so both comparisons use the same instant; the bounds are exclusive, so
            // exactly at startDateTime the raw status is returned.
            val now = ZonedDateTime.now()
            // asSet holds zero or one element, so the body runs at most once.
            status.asSet().forEach {
                if (it == "まもなく開始" && now.isAfter(startDateTime) && now.isBefore(endDateTime)) {
                    return Optional.of("講演中")
                }
            }
            return status
        }

    fun withPageContext(pageContext: Optional<String>): WebConference =
        copy(pageContext = pageContext)

    fun withMkep(mkep: Optional<String>): WebConference = copy(mkep = mkep)

    enum class LabelPriority {
        PRIMARY, SECONDARY, TERTIARY, NORMAL
    }

    companion object {
        private const val serialVersionUID: Long = -75
    }

    private val hasThumbnail = true

    private val updatedAt: Optional<ZonedDateTime> = Optional.absent()

    private val extraInfo = ""
}
