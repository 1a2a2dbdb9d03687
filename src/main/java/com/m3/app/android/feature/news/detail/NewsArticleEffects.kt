package com.m3.app.android.feature.news.detail

import android.net.Uri
import android.view.View
import androidx.compose.ui.unit.Density
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.news.model.NewsDetailParameter
import com.m3.app.android.feature.news.detail.NewsDetailContract.Effect
import com.m3.app.android.feature.news.detail.NewsDetailContract.Event
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import webcontent.HtmlArticleState

/**
 * Acts on each effect of the article's view model once, for as long as the flow is collected. The
 * page's [density] and [webViewState] go with the effects that move within the page; the comment
 * form sits in the footer, under the page, and is opened there.
 */
internal suspend fun Flow<ConsumableEvent<Effect>>.handle(
    density: Density,
    webViewState: HtmlArticleState,
    openShare: (String) -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (NewsDetailParameter) -> Unit,
    navigateToWebView: (Uri) -> Unit,
    showCommunityAgreementConfirmation: (onAgree: () -> Unit, onDisagree: () -> Unit) -> Unit,
    showCommunityCommentList: (CommunityTopicId) -> Unit,
    onAction: (Event) -> Unit,
) {
    collect { event ->
        if (event.handled) return@collect
        event.handled = true
        when (val effect = event.content) {
            is Effect.Share -> openShare(effect.text)
            is Effect.ShowWebPage -> navigateToWebView(effect.url)
            is Effect.ShowDetail -> navigateToDetail(effect.detailParameter)
            is Effect.ShowCommunityCommentList -> showCommunityCommentList(effect.topicId)
            is Effect.ShowCommunityAgreementConfirmation -> showCommunityAgreementConfirmation(
                { onAction(Event.ClickCommunityAgree) },
                { onAction(Event.ClickCommunityDisagree) },
            )
            Effect.ScrollToCommunityComment -> Unit
            is Effect.ShowCustomizeArea -> navigateToCustomizeArea(effect.customizeAreaNavigatable)
        }
    }
}
