/*
 * Shows one message, driven by ObrivioMessageViewModelImpl, which is created through its assisted
 * factory with the message's parameters. State is collected with the lifecycle. Effects are
 * collected in a LaunchedEffect and routed to the error and customize-area callbacks.
 * OpenMessageAction is sent once per view model, and the view model observes the lifecycle while
 * composed. The content is wrapped in ShowUnreadZeroBanner, and every banner interaction becomes a
 * MessageDetailAction through onEvent. Inside the banner, a spinner shows until the item loads,
 * then the article page built from the item's URL with performance parameters added.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.appear.appear
import app.article.view.CenteredLoading
import app.performance.addPerformanceParams
import article.ArticleViewContent
import article.rememberArticleState
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.feature.common.ext.findActivity
import com.m3.app.android.feature.obrivio.messagedetail.MessageDetailViewModel.MessageDetailAction
import com.m3.app.android.feature.obrivio.messagedetail.MessageDetailViewModel.MessageDetailEffect
import com.m3.app.android.util.collectEvent
import dagger.hilt.android.lifecycle.withCreationCallback
import unreadzerobanner.ShowUnreadZeroBanner

/**
 * One message of the pager: its header, the message page and the customize area below it, with the
 * unread zero banner over them, and the view model's effects handed to the caller's error and
 * navigation callbacks.
 */
@Composable
fun ObrivioMessage(
    detailParameter: ObrivioDetailParameter,
    projectPerformanceParameter: ProjectPerformanceParameter,
    categoryId: ObrivioCategoryId?,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (Throwable) -> Unit,
    viewModel: ObrivioMessageViewModelImpl = run {
        // One view model per message, keyed by its body id.
        val activity = LocalContext.current.findActivity() as ComponentActivity
        // Stored under the nearest ViewModelStoreOwner with the body id as key. A second call with
        // the same id returns the stored instance without calling the factory, so a different
        // projectPerformanceParameter or categoryId passed then is not used.
        viewModel(
            key = detailParameter.messageBodyId.value,
            extras = activity.defaultViewModelCreationExtras
                .withCreationCallback { factory: ObrivioMessageViewModelImpl.Factory ->
                    factory.create(detailParameter, projectPerformanceParameter, categoryId)
                },
        )
    },
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Remembered per view model, so the same dispatch lambda survives recomposition; the appear
    // callback below is remembered on it.
    val onEvent = remember(viewModel) { { action: MessageDetailAction -> viewModel.dispatch(action) } }
    // Wrapping the callbacks lets the effect collector below call the caller's latest lambdas
    // without restarting collection when the caller passes new ones.
    val currentNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val currentShowError by rememberUpdatedState(showError)

    // Keyed on the effects flow, so collection restarts only if the view model changes.
    LaunchedEffect(viewModel.effects) {
        // Error effects go to showError, and customize-area effects go to navigateToCustomizeArea
        // with the effect's area.
        viewModel.effects.collectEvent { effect ->
            when (effect) {
                is MessageDetailEffect.Error -> currentShowError(effect.error)
                is MessageDetailEffect.ShowCustomizeArea -> currentNavigateToCustomizeArea(effect.ca)
            }
        }
    }
    // Opening the message asks for the unread zero banner's status (once per view model).
    LaunchedEffect(viewModel) {
        onEvent(MessageDetailAction.OpenMessageAction)
    }
    // The view model follows the lifecycle of the current owner.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on both, so a new lifecycle or view model removes the old observer before adding the
    // new one, and the observer is removed when this leaves composition.
    DisposableEffect(lifecycle, viewModel) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    // The banner reads its status and expansion from state and treats the content as visible only
    // once an item exists. Each banner callback only wraps its argument in the matching action.
    ShowUnreadZeroBanner(
        unreadZeroBannerStatus = state.unreadZeroBannerStatus,
        isUnreadZeroBannerExpanded = state.isUnreadZeroBannerExpanded,
        isContentVisible = state.item != null,
        onAppearUnreadZeroBanner = { onEvent(MessageDetailAction.AppearUnreadZeroBannerAction(it)) },
        onClickUnreadZeroBanner = { onEvent(MessageDetailAction.ClickUnreadZeroBannerAction(it)) },
        onClickExpandedCompletedUnreadZeroBannerAcquireActionOnly = {
            onEvent(MessageDetailAction.ClickExpandedUnreadZeroBannerAcquireActionOnlyAction(it))
        },
        onClickExpandedCompletedUnreadZeroBannerAcquireAdditionalAction = {
            onEvent(MessageDetailAction.ClickExpandedUnreadZeroBannerAcquireAdditionalAction(it))
        },
        onCloseExpandedCompletedUnreadZeroBanner = {
            onEvent(MessageDetailAction.ClickCloseExpandedCompletedUnreadZeroBannerAction)
        },
        modifier = Modifier.fillMaxSize(),
    ) {
        // Read into a local so the null check below applies to the same value used in the else
        // branch.
        val item = state.item
        // With no item yet, only a spinner is shown.
        if (item == null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(modifier = Modifier.size(64.dp), strokeWidth = 6.dp)
            }
        } else {
            // The page is loaded from the item's detail URL with the project's performance
            // parameters added.
            val articleState = rememberArticleState(
                url = item.detailUrl.addPerformanceParams(projectPerformanceParameter),
            )
            Box(modifier = Modifier.fillMaxSize()) {
                // The header and bottom banners are built from the current state, and the bottom
                // one dispatches through onEvent. When the view appears, an AppearAction is sent
                // through a lambda remembered on onEvent, so it keeps its identity across
                // recompositions.
                ArticleViewContent(
                    articleState = articleState,
                    headBannerContent = messageDetailContent(state),
                    bottomBannerContent = paddedContent(0.dp, state, onEvent),
                    modifier = Modifier
                        .fillMaxSize()
                        .appear(onAppear = remember(onEvent) { { onEvent(MessageDetailAction.AppearAction) } }),
                    service = M3Service.OBRIVIO,
                    onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                )
                // Drawn after the article, so the loading overlay covers it while a banner's page
                // is being opened.
                if (state.isLoadingVisible) {
                    CenteredLoading(modifier = Modifier.fillMaxSize())
                }
            }
        }
    }
}
