/*
 * Latest-article entry for MitaRo, carrying a zoned publication time and a thumbnail next to its
 * titles.
 */
package app.mitaro

import android.net.Uri
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import java.time.ZonedDateTime

data class MitaRoLatestArticle(
    val id: MitaRoArticleId,
    val title: String,
    val seriesTitle: String,
    val publishedAt: ZonedDateTime,
    val thumbnailUrl: Uri,
)
