package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import renkei.RenkeiArticleId
import renkei.RenkeiCategoryId

/**
 * The logger of the local medical cooperation (ValreVex) top: every event goes to
 * EopService.ValreVex under TrackingKey.ValreVexTop; only the action and the contents differ.
 */
class TopEopLogger(eopRepository: EopRepository) : EopLogger(eopRepository = eopRepository) {

    fun sendValreVexTopPageView() =
        sendSimple(EopService.ValreVex, EopAction.PageView, TrackingKey.ValreVexTop, "valrevex_top")

    fun sendCategoryTapLog(categoryId: RenkeiCategoryId) =
        sendSimple(EopService.ValreVex, EopAction.Tap, TrackingKey.ValreVexTop, "controller_${categoryId.value}")

    fun sendRenkeiTopArticleTapLog(articleId: RenkeiArticleId) =
        sendSimple(EopService.ValreVex, EopAction.Tap, TrackingKey.ValreVexTop, "renkei_article_${articleId.value}")

    fun sendValreVexDetailPageViewLog(articleId: RenkeiArticleId) =
        sendSimple(EopService.ValreVex, EopAction.PageView, TrackingKey.ValreVexTop, "renkei_detail_${articleId.value}")
}
