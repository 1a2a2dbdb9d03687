package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey
import news.EopArticleId
import measurement.NewsEopCategory

/**
 * The news feature's logger; its companion turns news categories and article ids into the page
 * and element names it logs.
 */
class NewsEopLogger(eopRepository: EopRepository) : EopLogger(eopRepository = eopRepository) {

    companion object {
        /** The page a category's events are logged on: the ranking tab has its own, Top has none. */
        fun toPage(category: NewsEopCategory): TrackingKey? = when (category) {
            NewsEopCategory.Top -> null
            NewsEopCategory.Ranking -> TrackingKey.NewsRanking
            NewsEopCategory.New, NewsEopCategory.Ishin, is NewsEopCategory.Custom -> TrackingKey.NewsTop
        }

        /** The last six digits of the article id, as EopConverter.toIdSuffix gives them. */
        fun toElementId(articleId: EopArticleId): String = articleId.value.toString().takeLast(6)
    }
}
