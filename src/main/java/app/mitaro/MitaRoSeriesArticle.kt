/*
 * Smallest series entry, holding only an article id and its title.
 */
package app.mitaro

import com.m3.app.android.domain.mitaro.model.MitaRoArticleId

data class MitaRoSeriesArticle(
    val id: MitaRoArticleId,
    val title: String,
)
