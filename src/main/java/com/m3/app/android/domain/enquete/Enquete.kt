/*
 * Models one survey or poll list item and derives its subtitle and published date from whichever
 * optional metadata is set. The Optional getters wrap the nullable fields for those derivations.
 */
package com.m3.app.android.domain.enquete

import com.google.common.base.Optional
import com.m3.app.android.domain.common.CategoryItem
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class Enquete(
    override val title: String,
    val entryUrl: String,
    val enqueteMeta: EnqueteMeta?,
    private val pollMeta: PollMeta?
) : CategoryItem {
    override val isNew: Boolean get() = hasThumbnail


    /**
     * Kept out of equals, hashCode and toString, so changing it after construction never affects
     * comparison.
     */
    var hasThumbnail: Boolean = false

    // アンケート情報があればカテゴリと所要時間、なければ投票の公開期間を表示する
    override val subtitle: String
        get() {
            // Survey metadata wins when both are set; with neither, reading subtitle throws
            // IllegalStateException.
            return enqueteMetaOptional.orNull()?.let { enqueteMeta ->
                "${enqueteMeta.categoryLabel} ${enqueteMeta.requiredTime}"
            }
                ?: pollMetaOptional.orNull()?.let { pollMeta ->
                    val formatter = DateTimeFormatter.ofPattern("M/d(E)")
                    // Pattern M/d(E) gives unpadded month and day plus the default locale's
                    // day-of-week text, so 3 March prints as 3/3 followed by its weekday in
                    // parentheses.
                    val startDate = pollMeta.startPublishDate.format(formatter)
                    val endDate = pollMeta.endPublishDate.format(formatter)
                    "${startDate}〜${endDate}"
                }
                ?: throw IllegalStateException()
        }

    /**
     * Only survey metadata has a received time, so poll-only items report an absent date.
     */
    override val publishedDate: Optional<ZonedDateTime>
        get() = Optional.fromNullable(enqueteMetaOptional.orNull()?.receivedTime)

    val enqueteMetaOptional: Optional<EnqueteMeta>
        get() = Optional.fromNullable(enqueteMeta)
    val pollMetaOptional: Optional<PollMeta>
        get() = Optional.fromNullable(pollMeta)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Enquete) return false

        if (title != other.title) return false
        if (entryUrl != other.entryUrl) return false
        if (enqueteMeta != other.enqueteMeta) return false
        if (pollMeta != other.pollMeta) return false
        return true
    }

    /**
     * Uses the same four values as equals, with 0 for null metadata, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + entryUrl.hashCode()
        result = 31 * result + (enqueteMeta?.hashCode() ?: 0)
        result = 31 * result + (pollMeta?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Enquete(title=$title, entryUrl=$entryUrl, enqueteMeta=$enqueteMeta, pollMeta=$pollMeta)"
    }

    companion object {
        @Suppress("ConstPropertyName")
        private const val serialVersionUID = -62L
    }
}
