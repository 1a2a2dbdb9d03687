/*
 * Bundles one MitaRo article's detail: HTML body and stylesheet link, an optional series, ranking
 * and latest article lists, and a share link.
 */
package app.mitaro

import android.net.Uri
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId

data class MitaRoDetailItem(
    val id: MitaRoArticleId,
    val title: String,
    val seriesTitle: String,
    val cssLink: String,
    val bodyHtml: String,
    val series: MitaRoSeries?,
    val rankingArticles: ArrayList<MitaRoRankingArticle>,
    val latestArticles: ArrayList<MitaRoLatestArticle>,
    val shareUrl: Uri,
)
