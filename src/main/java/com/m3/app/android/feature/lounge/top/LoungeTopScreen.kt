/*
 * Draws the lounge top screen: a category row above the content for the selected category, wrapped
 * in pull-to-refresh. LoungeTopScreen is the stateful entry point. It collects UI state and
 * one-shot events from LoungeTopViewModel, forwards lifecycle events to it, and turns error events
 * into calls to the host's showError. TopScreenContent is stateless: it renders whatever
 * LoungeTopUiState it is given and passes clicks and refreshes back through the lambdas.
 * Navigation and file-chooser callbacks are not handled here. They are passed straight down to the
 * category screens, so the host decides where each one leads.
 */
package com.m3.app.android.feature.lounge.top

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.article.view.CategoryRow
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.lounge.model.LoungeCategoryId
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import com.m3.app.android.domain.lounge.model.LoungeGroupTag
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import com.m3.app.android.feature.lounge.top.groups.GroupsCategoryContent
import com.m3.app.android.feature.lounge.top.history.HistoryCategoryScreen
import com.m3.app.android.feature.lounge.top.latesttopics.LatestTopicsCategoryContent
import com.m3.app.android.feature.lounge.top.mygroups.MyGroupsCategoryContent
import com.m3.app.android.feature.lounge.top.notify.NotifyCategoryScreen
import com.m3.app.android.feature.lounge.top.recommended.RecommendedCategoryContent

/**
 * Picks the category body from the first item marked selected. If more than one is marked, only
 * the first counts. The two WebView-based categories, Notify and History, are the only ones that
 * get onShowFileChooser.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TopScreenContent(
    uiState: LoungeTopUiState,
    onClickCategoryControllerItem: (LoungeCategoryId) -> Unit,
    onPullToRefresh: () -> Unit,
    onShowFileChooser: (
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ) -> Boolean,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToGroup: (LoungeGroupId) -> Unit,
    navigateToGroupList: (LoungeGroupTag) -> Unit,
    navigateToTopic: (LoungeTopicParameter) -> Unit,
    navigateToWebView: (Uri?) -> Unit,
) {
    // The refreshing flag comes from uiState on every recomposition, so the indicator keeps
    // spinning until the model clears isRefreshing. onRefresh fires when the user releases a pull
    // past the threshold.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = onPullToRefresh,
    )
    Surface {
        CategoryRow(
            categoryControllerItems = uiState.categoryControllerItems,
            onClickCategoryControllerItem = onClickCategoryControllerItem,
        ) {
            // pullRefresh sits on the Box that wraps the category body, so nested scrolling from
            // any category's content can drive the indicator.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState),
            ) {
                // Content follows the currently selected category; a spinner is shown until one is known.
                when (uiState.categoryControllerItems.firstOrNull { it.isSelected }?.id) {
                    is LoungeCategoryId.Recommended -> {
                        RecommendedCategoryContent(
                            navigateToCustomizeArea = navigateToCustomizeArea,
                            navigateToTopic = navigateToTopic,
                        )
                    }

                    is LoungeCategoryId.MyGroups -> {
                        MyGroupsCategoryContent(
                            navigateToGroup = navigateToGroup,
                        )
                    }

                    is LoungeCategoryId.LatestTopics -> {
                        LatestTopicsCategoryContent(
                            navigateToCustomizeArea = navigateToCustomizeArea,
                            navigateToTopic = navigateToTopic,
                        )
                    }

                    is LoungeCategoryId.Groups -> {
                        GroupsCategoryContent(
                            navigateToGroupList = navigateToGroupList,
                        )
                    }

                    is LoungeCategoryId.Notify -> {
                        NotifyCategoryScreen(
                            navigateToWebView = navigateToWebView,
                            onShowFileChooser = onShowFileChooser,
                        )
                    }

                    is LoungeCategoryId.History -> {
                        HistoryCategoryScreen(
                            navigateToWebView = navigateToWebView,
                            onShowFileChooser = onShowFileChooser,
                        )
                    }

                    is LoungeCategoryId.Other, null -> {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(64.dp),
                            )
                        }
                    }
                }

                // Declared after the content so that the Box draws it on top. It is aligned to the
                // top centre, over whatever category is showing.
                PullRefreshIndicator(
                    modifier = Modifier
                        .align(Alignment.TopCenter),
                    refreshing = uiState.isRefreshing,
                    state = pullRefreshState,
                    contentColor = MaterialTheme.colors.primary,
                )
            }
        }
    }
}

/**
 * Connects LoungeTopViewModel to TopScreenContent. The model defaults to the one scoped to the
 * current ViewModelStoreOwner.
 */
@Composable
fun LoungeTopScreen(
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToGroup: (LoungeGroupId) -> Unit,
    navigateToGroupList: (LoungeGroupTag) -> Unit,
    navigateToTopic: (LoungeTopicParameter) -> Unit,
    navigateToWebView: (Uri?) -> Unit,
    showError: (Throwable, (() -> Unit)?) -> Unit,
    onShowFileChooser: (
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ) -> Boolean,
    model: LoungeTopViewModel = viewModel(),
) {
    // Both flows are collected only while the lifecycle is at least STARTED, so events that arrive
    // in the background wait until the screen is visible again.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val events by model.events.collectAsStateWithLifecycle()
    // Lets the effect call the latest showError lambda without restarting when the caller passes a
    // new one.
    val currentShowError by rememberUpdatedState(showError)
    // Only the head of the events list is handled per composition. The effect is keyed on that
    // event, so recomposing with the same head does not show the error twice. A different head
    // starts a new effect.
    events
        .firstOrNull()
        ?.let { event ->
            LaunchedEffect(event) {
                when (event) {
                    // Errors carry a retry that reloads every service, as pull-to-refresh does.
                    is LoungeTopEvent.ShowError -> currentShowError(event.exception, model::onPullToRefresh)
                }
                // Runs after the event has been dispatched, inside the same effect, so that the
                // model can move on to its next event.
                model.consumeEvent(event)
            }
        }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle: if the owner changes, the old observer is removed before a new one
    // is added. A newly added observer also receives catch-up events up to the current state, so
    // the model sees the full sequence.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            model.onLifecycleEvent(event)
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
    // Passes the model's methods as references, so clicks and refreshes go straight to the
    // ViewModel.
    TopScreenContent(
        uiState = uiState,
        onClickCategoryControllerItem = model::onClickCategoryControllerItem,
        onPullToRefresh = model::onPullToRefresh,
        onShowFileChooser = onShowFileChooser,
        navigateToCustomizeArea = navigateToCustomizeArea,
        navigateToGroup = navigateToGroup,
        navigateToGroupList = navigateToGroupList,
        navigateToTopic = navigateToTopic,
        navigateToWebView = navigateToWebView,
    )
}
