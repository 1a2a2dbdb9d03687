/*
 * Composes the whole message page. Until the state carries an item, it shows a centered spinner.
 * After that, it shows the message web page with the header above it, the customise area below it,
 * and an optional loading overlay. The class holds the state, callbacks and web view factory, and
 * passes them down to fresh banner wrappers built from the same state and onEvent. The null check
 * on state.item must run before the banners are built, since MessageDetailContentLambda
 * dereferences item with !!.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.appear.appear
import article.ArticleViewContent
import app.article.view.CenteredLoading
import article.rememberArticleState
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageContract.Action
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageContract.State
import app.performance.addPerformanceParams

class MessageDetailPageContent(
    private val state: State,
    private val performanceParameter: ProjectPerformanceParameter,
    private val onEvent: (Action) -> Unit,
    private val onFullScreenVideoViewUpdated: (View?) -> Unit,
    private val webViewFactory: () -> UrlLoadingHandler,
) {
    @Composable
    operator fun invoke(bottomPadding: Dp) {
        val item = state.item
        // With no item yet, only the spinner is composed and the function returns, so neither the
        // article view nor the Appear action is reached.
        if (item == null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(modifier = Modifier.size(64.dp), strokeWidth = 6.dp)
            }
            return
        }

        // The page URL is the item's messageUrl with the performance parameters added by
        // addPerformanceParams.
        val articleViewState = rememberArticleState(
            url = item.messageUrl.addPerformanceParams(performanceParameter),
        )
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            ArticleViewContent(
                articleState = articleViewState,
                headBannerContent = {
                    MessageDetailContentLambda(
                        state = state,
                        onEvent = onEvent,
                    )()
                },
                bottomBannerContent = {
                    PaddedMessageDetailLambda(
                        bottomPadding = bottomPadding,
                        state = state,
                        onEvent = onEvent,
                    )()
                },
                modifier = Modifier
                    .fillMaxSize()
                    .appear(onAppear = remember(onEvent) { { onEvent(Action.Appear) } }),
                service = M3Service.DORRANEX,
                onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                webViewFactory = webViewFactory,
            )

            // The overlay is declared after ArticleViewContent inside the same Box, so it draws on
            // top of the page while isLoadingVisible is true.
            if (state.isLoadingVisible) {
                CenteredLoading(modifier = Modifier.fillMaxSize())
            }
        }
    }
}
