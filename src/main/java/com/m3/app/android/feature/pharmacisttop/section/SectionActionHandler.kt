/*
 * Turns a clicked item into navigation plus logging for the pharmacist top sections, taking all
 * dependencies from a MitaRoSection. kind 0 expects a CustomizeArea. Every other kind expects a
 * MitaRo article, and those kinds differ only in the tracking label they send. The argument is
 * cast according to kind, so passing the wrong item type throws a ClassCastException.
 */
package com.m3.app.android.feature.pharmacisttop.section

import android.content.Context
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.feature.common.ext.findActivity
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey as EopCategory
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopMitaRoArticle as MitaRoArticle

// kind: 0=CustomizeAreaClick, 1=NewColumnClick, else=RankingColumnClick
class SectionActionHandler(
    private val deps: MitaRoSection,
    private val context: Context,
    private val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Secondary constructor fixed to kind 0, the customize-area click path.
     */
    constructor(context: Context, deps: MitaRoSection) : this(deps, context, 0)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val customizeArea = p1 as CustomizeArea
                // Without a hosting Activity the handler returns immediately, so nothing is
                // opened, logged or replaced.
                val activity = context.findActivity() ?: return Unit
                deps.commonNavigator.openCustomizeArea(activity, customizeArea)
                deps.customizeAreaEventLogger.logClick(customizeArea)
                deps.customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(customizeArea)
                deps.topEopLogger.tapCustomizeArea()
            }
            1 -> {
                val article = p1 as MitaRoArticle
                val articleId = article.id.value
                deps.mitaRoNavigator.openArticleDetail(
                    context,
                    listOf(MitaRoArticleId(articleId)),
                    0,
                    LauncherId.Top_MitaRo,
                )
                // The label embeds the raw article id, for example id 42 gives
                // pcolumn_new_title_42.
                deps.topEopLogger.sendSimple(
                    EopService.Top,
                    EopAction.Tap,
                    EopCategory.MitaRo,
                    "pcolumn_new_title_${articleId}",
                )
            }
            else -> {
                val article = p1 as MitaRoArticle
                val articleId = article.id.value
                deps.mitaRoNavigator.openArticleDetail(
                    context,
                    listOf(MitaRoArticleId(articleId)),
                    0,
                    LauncherId.Top_MitaRo,
                )
                // Navigation matches the new-column branch, but id 42 here logs
                // pcolumn_ranking_title_42.
                deps.topEopLogger.sendSimple(
                    EopService.Top,
                    EopAction.Tap,
                    EopCategory.MitaRo,
                    "pcolumn_ranking_title_${articleId}",
                )
            }
        }
        // Every path returns Unit, the early exit included, so callers get no result from a click.
        return Unit
    }
}
