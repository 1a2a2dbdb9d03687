/*
 * Sends a Discover view for one kisokoza article, named news_kisokoza_title_ plus the full id.
 * TopScreenTracker adds a discover_ prefix for the same article.
 */
package com.m3.app.shared.feature.eop

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import news.EopArticleId
import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey

class KisokozaTracker(eopRepository: EopRepository) : EopLogger(eopRepository) {
    fun trackView(id: EopArticleId) {
        sendSimple(EopService.Discover, EopAction.View, TrackingKey.Discover, "news_kisokoza_title_" + id.value)
    }
}
