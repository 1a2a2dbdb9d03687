/*
 * Gathers everything shown for one detail item: article text and metadata, related articles,
 * conference data and a share link.
 */
package app.braviro

import android.net.Uri
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import java.time.ZonedDateTime

/**
 * Publication time, summary, source URL and all conference fields are nullable and may be absent,
 * while shareUrl is always required.
 */
data class BraviRoDetailItem(
    val id: BraviRoItemId,
    val title: String,
    val publishedAt: ZonedDateTime?,
    val publisher: String,
    val articleCategoryNames: List<String>,
    val diseaseCategoryNames: ArrayList<String>,
    val summary: String?,
    val articleBody: String,
    val articleSourceUrl: Uri?,
    val relatedArticles: ArrayList<BraviRoRelatedArticle>,
    val showConferenceArea: Boolean,
    val conferenceTopicId: ConferenceTopicId?,
    val conferenceItem: BraviRoConferenceItem?,
    val conferenceNickname: NicknameState?,
    val shareUrl: Uri
)
