/*
 * Immutable Q&A topic list item that maps topic fields onto CategoryItemWithId properties such as
 * subtitle, new flag and published date; read-count updates are made through copies.
 */
package com.m3.app.android.domain.conference

import com.google.common.base.Optional
import com.m3.app.android.domain.common.CategoryItemWithId
import com.m3.app.android.model.conference.ChiefComplaint
import com.m3.app.android.model.conference.DiseaseCategory
import com.m3.app.android.model.conference.ThemePickup
import java.time.ZonedDateTime
import java.util.Locale

data class QaTopic(
    override val id: Int,
    val commentId: Int,
    override val title: String,
    val updatedAt: Optional<ZonedDateTime>,
    val imageId: Optional<Int>,
    val isEr: Boolean,
    val isResident: Boolean,
    val viewCount: Int,
    val answerCount: Int,
    val readAnswerCount: Int,
    val diseaseCategories: List<DiseaseCategory>,
    val chiefComplaints: List<ChiefComplaint>,
    val themePickup: Optional<ThemePickup>,
) : CategoryItemWithId {

    /**
     * Uses the interface's default isRead rather than any field of this class.
     */
    override val isRead: Boolean
        get() = super.isRead

    /**
     * True exactly when an image id is present.
     */
    override val isNew: Boolean
        get() = imageId.isPresent

    /**
     * Formatted with the default locale, e.g. answerCount 3 and viewCount 120 give "回答 3 総閲覧数
     * 120".
     */
    override val subtitle: String
        get() = "回答 %d 総閲覧数 %d".format(Locale.getDefault(), answerCount, viewCount)
    override val publishedDate get() = updatedAt

    /**
     * Returns a copy; this instance keeps its old count.
     */
    fun withReadAnswerCount(count: Int): QaTopic {
        return copy(readAnswerCount = count)
    }

    private companion object {
        private const val serialVersionUID: Long = -80L
    }
}
