/*
 * Shows a top-screen section built from the store's privoZa flow and connects its UI callbacks to
 * event logging, content loading and navigation. hasContent and Content collect the same flow with
 * lifecycle awareness, and a null value means nothing is shown. Tapping the more button or the
 * front cover both load PHARMA_STYLE contents and log a tap. Viewing logs a view event, and
 * clicking an article opens its detailUrl before logging the tap.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import article.ArticleId
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.pharmacisttop.PharmacistTopStore
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.PrivoZaNavigator
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.logEvent
import eop.EopPage
import javax.inject.Inject

/**
 * ファーマスタイルセクション
 */
class PrivoZaSection @Inject constructor(
    private val topEopLogger: EopLogger,
    private val contentsActionCreator: ContentsActionCreator,
    pharmacistTopStore: PharmacistTopStore,
    private val privoZaNavigator: PrivoZaNavigator,
) : TopSection {

    /**
     * The flow is read once at construction and shared by hasContent and Content, so both see the
     * same value.
     */
    private val pharmacistTopState = pharmacistTopStore.privoZa

    /**
     * This is true only after the collected value becomes non-null.
     */
    @Composable
    override fun hasContent(): Boolean = pharmacistTopState.collectAsStateWithLifecycle().value != null

    @Composable
    override fun Content() {
        // The context is captured during composition because onClickArticle runs later, outside
        // composition, where LocalContext cannot be read.
        val context = LocalContext.current
        // A null value emits nothing, which matches hasContent returning false. The article event
        // labels are "ph-lab_article_" followed by the ArticleId value.
        pharmacistTopState.collectAsStateWithLifecycle().value?.also { state ->
            PrivoZaSectionContent(
                state = state,
                onClickMoreButton = {
                    contentsActionCreator.loadContents(M3Service.PHARMA_STYLE)
                    topEopLogger.logEvent(EopService.Top, EopAction.Tap, EopPage.PharmacistTop, "ph-lab_more")
                },
                onViewArticle = { article ->
                    val articleId = ArticleId(article.articleId)
                    topEopLogger.logEvent(EopService.Top, EopAction.View, EopPage.PharmacistTop, "ph-lab_article_${articleId.value}")
                },
                onViewFrontCoverImage = {
                    topEopLogger.logEvent(EopService.Top, EopAction.View, EopPage.PharmacistTop, "ph-lab_frontcover")
                },
                onClickArticle = { article ->
                    privoZaNavigator.openArticle(context, article.detailUrl)
                    val articleId = ArticleId(article.articleId)
                    topEopLogger.logEvent(EopService.Top, EopAction.Tap, EopPage.PharmacistTop, "ph-lab_article_${articleId.value}")
                },
                onClickFrontCoverImage = {
                    contentsActionCreator.loadContents(M3Service.PHARMA_STYLE)
                    topEopLogger.logEvent(EopService.Top, EopAction.Tap, EopPage.PharmacistTop, "ph-lab_frontcover")
                },
            )
        }
    }

    /**
     * This returns the same fixed string as key.
     */
    override fun getSectionName() = "PrivoZa"

    override val key: String
        get() = "PrivoZa"
}
