/*
 * Turns one section callback argument into a tracking event, with the branch fixed by the kind
 * given at construction. Kind 0 reports a customize-area view to two loggers on the host. Every
 * other kind reports a view on the pharmacist top column page, with a contents string built from
 * the article id. The handler is itself a one-argument function, so it can be passed wherever such
 * a callback is expected, and the caller must pass the argument type its kind expects.
 */
package com.m3.app.android.feature.pharmacisttop.section

import com.m3.app.android.domain.mitaro.model.MitaRoArticleId as ArticleIdValue
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopMitaRoArticle as MitaRoArticle
import app.tracking.keys.TrackingKey

/**
 * Logs section events: 0 = customize area, 1 = new column article view, otherwise ranking column article view.
 */
class PharmacistTopClickHandler(
    val host: MitaRoSection,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 needs a CustomizeArea, and any other argument fails the cast with an
                // exception.
                val customizeArea = p1 as CustomizeArea
                // The same view goes to two loggers: the customize-area logger receives the area
                // itself, while the top logger records it without any argument.
                host.customizeAreaEventLogger.logView(customizeArea)
                host.topEopLogger.viewCustomizeArea()
            }

            1 -> {
                // Kinds 1 and 2 both expect a MitaRoArticle; a different argument type
                // throws ClassCastException.
                val article = p1 as MitaRoArticle
                val articleId = article.id.value
                ArticleIdValue(articleId)
                // With an id value of 42, the contents sent are "pcolumn_new_title_42".
                host.topEopLogger.sendSimple(
                    service = EopService.Top,
                    action = EopAction.View,
                    page = TrackingKey.PharmacistTopColumn,
                    contents = "pcolumn_new_title_$articleId"
                )
            }

            else -> {
                // Every kind other than 0 and 1 lands here, for example 2 or -1, so an id value of
                // 42 yields "pcolumn_ranking_title_42".
                val article = p1 as MitaRoArticle
                val articleId = article.id.value
                ArticleIdValue(articleId)
                host.topEopLogger.sendSimple(
                    service = EopService.Top,
                    action = EopAction.View,
                    page = TrackingKey.PharmacistTopColumn,
                    contents = "pcolumn_ranking_title_$articleId"
                )
            }
        }
    }
}
