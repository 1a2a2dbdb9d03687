/*
 * Supplies one lazy-list slot for a detail article: while the view state has no item it shows a
 * centered spinner, and once an item exists it loads the item's detail URL, with performance
 * parameters appended, into an article view. The article view gets header content built from the
 * item, enquete banner and read status, and bottom content built from the customize area. User
 * actions go upward only as Event values through onEvent, so the state owner decides what each
 * click does. Apart from the article state remembered by rememberArticleState, the slot reads only
 * the ViewState it was given.
 */
package com.m3.app.android.feature.onepointdetail.detail

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import appear.appear
import article.ArticleViewContent
import app.article.view.CenteredLoading
import article.rememberArticleState
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.feature.common.ext.appendPerformanceParameters
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailViewModel.Event
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailViewModel.ViewState
import content.LazyItemContent

internal class OnePointDetailSlotContent(
    private val state: ViewState,
    private val performanceParameter: ProjectPerformanceParameter,
    private val onEvent: (Event) -> Unit,
    private val onViewCreated: (View) -> Unit,
) : LazyItemContent {

    @Composable
    override fun Content(bottomPadding: Dp) {
        val item = state.item
        if (item != null) {
            val url = item.detailUrl.appendPerformanceParameters(performanceParameter)
            val articleState = rememberArticleState(url)
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Keyed on onEvent so the appear and back lambdas stay stable while the same
                // handler is passed; a new handler rebuilds them.
                val onAppear = remember(onEvent) {
                    { onEvent(Event.OnAppear) }
                }
                // The appear modifier exists only in this loaded branch, so Event.OnAppear is
                // never sent while the item is still null.
                val modifier = Modifier
                    .fillMaxSize()
                    .appear(onAppear = onAppear)
                val onBack = remember(onEvent) {
                    { onEvent(Event.OnBackFromWeb) }
                }
                // Header and bottom content are separate composable lambdas, so each remembers its
                // own click handlers; in both, plain links become OnClickUrl and paywall links
                // become OnClickUrlForPaywall events.
                ArticleViewContent(
                    state = articleState,
                    headerContent = {
                        val onUrlClicked = remember(onEvent) {
                            { url: String ->
                                onEvent(Event.OnClickUrl(url))
                            }
                        }
                        val onClickUrlForPaywall = remember(onEvent) {
                            { url: String ->
                                onEvent(Event.OnClickUrlForPaywall(url))
                            }
                        }
                        renderDetailItem(
                            state = state.item,
                            enqueteBannerState = state.enqueteBanner,
                            readStatusState = state.readStatus,
                            onClickUrl = onUrlClicked,
                            onPaywallClickUrl = onClickUrlForPaywall,
                            null,
                        )
                    },
                    contentBottomContent = {
                        val bottomModifier = Modifier
                            .background(Color.White)
                            .padding(bottom = bottomPadding)
                        val onUrlClicked = remember(onEvent) {
                            { url: String ->
                                onEvent(Event.OnClickUrl(url))
                            }
                        }
                        val onClickUrlForPaywall = remember(onEvent) {
                            { url: String ->
                                onEvent(Event.OnClickUrlForPaywall(url))
                            }
                        }
                        CustomizeAreaItem(
                            modifier = bottomModifier,
                            customizeArea = state.customizeArea,
                            onUrlClicked = onUrlClicked,
                            onClickUrlForPaywall = onClickUrlForPaywall,
                        )
                    },
                    modifier = modifier,
                    service = M3Service.ONE_POINT_DETAIL,
                    onBack = onBack,
                    onViewCreated = onViewCreated,
                )
                // Drawn after the article view inside the same Box, so this loading overlay sits
                // on top of the article while isLoadingVisible is true.
                if (state.isLoadingVisible) {
                    CenteredLoading(modifier = Modifier.fillMaxSize())
                }
            }
        } else {
            // The item has not been loaded yet.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // A fixed 64 dp spinner centered in the full slot, distinct from the
                // CenteredLoading overlay used once the item exists.
                CircularProgressIndicator(modifier = Modifier.size(64.dp))
            }
        }
    }
}
