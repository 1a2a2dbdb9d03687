/*
 * Ranking entry for a MitaRo article: id, both titles and a thumbnail, with no date.
 */
package app.mitaro

import android.net.Uri
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId

data class MitaRoRankingArticle(
    val id: MitaRoArticleId,
    val title: String,
    val seriesTitle: String,
    val thumbnailUrl: Uri,
)
