/*
 * Turns news tracking inputs into tracking values with two stateless companion functions. One maps
 * a category to a page key, and the other shortens an article id.
 */
package com.m3.app.shared.feature.eop

import news.EopArticleId
import news.NewsEopCategory
import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey

class EopConverter(eopRepository: EopRepository) : EopLogger(eopRepository) {

    companion object {

        fun toPage(category: NewsEopCategory): TrackingKey? {
            return when (category) {
                // None has no page, so callers get null.
                NewsEopCategory.None -> null
                NewsEopCategory.Headline -> TrackingKey.M3comapp_3_0Key
                NewsEopCategory.Topic -> TrackingKey.M3comapp_3_0Key
                NewsEopCategory.Regular -> TrackingKey.M3comapp_3_1Key
                is NewsEopCategory.Special -> TrackingKey.M3comapp_3_0Key
            }
        }

        fun toIdSuffix(articleId: EopArticleId): String {
            // Keeps the last six characters: 12345678 gives "345678". Shorter ids come back whole,
            // so 42 gives "42".
            return articleId.value.toString().takeLast(6)
        }
    }
}
