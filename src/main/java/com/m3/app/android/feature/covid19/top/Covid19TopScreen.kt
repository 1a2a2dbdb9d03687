/*
 * Renders the COVID-19 top screen from a view model's state flow, showing a loading indicator, a
 * sectioned article and survey list, a ranking list or an embedded web page depending on which
 * content variant the state holds. User input goes back to the model as Action values through
 * dispatch, and one-shot effects (opening a web page, or an error offered with a retry) are read
 * from the model's effects flow. While the screen is composed, the model also observes the host
 * lifecycle. ListLayout gives both list variants the same scrolling, paging, position restore and
 * pull-to-refresh, and WebContent puts a category header above a WebView.
 */
package com.m3.app.android.feature.covid19.top

import android.annotation.SuppressLint
import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.covid19.model.ArticleItem
import com.m3.app.android.domain.covid19.model.MoreItem
import com.m3.app.android.domain.covid19.model.SurveyItem
import app.article.view.CategoryRow
import app.article.view.LoadingIndicator
import com.m3.app.android.feature.common.compose.component.CategoryHeader
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.covid19.top.component.FilterTextField
import com.m3.app.android.feature.covid19.top.component.TopListArticleItem
import com.m3.app.android.feature.covid19.top.component.TopListInfectionStatusItem
import com.m3.app.android.feature.covid19.top.component.TopListMoreItem
import com.m3.app.android.feature.covid19.top.component.TopListSectionHeaderItem
import com.m3.app.android.feature.covid19.top.component.TopListSurveyItem
import com.m3.app.android.feature.covid19.top.component.TopRankingListItem

/**
 * Entry composable for the screen; navigation and error display are delegated to the caller
 * through the two callbacks, so this function only decides when to invoke them.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Covid19TopScreen(
    model: Covid19TopViewModel = viewModel(),
    navigateToWebView: (Uri) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit
) {
    // Lifecycle-aware collection pauses while the host is below STARTED, so state changes made in
    // the background are seen on return.
    val state by model
        .state
        .collectAsStateWithLifecycle()
    val errorFlow = model.effects

    // Keyed on the flow instance, so collection restarts only if the model hands out a different
    // effects flow.
    LaunchedEffect(errorFlow) {
        errorFlow.collect {
            // An effect whose handled flag is already set is skipped, so an effect seen a second
            // time is not acted on again.
            if (!it.handled) {
                when (val effect = it.content) {
                    is Covid19TopViewModel.Effect.ShowWebPage -> navigateToWebView(effect.url)
                    is Covid19TopViewModel.Effect.Error -> {
                        // The retry callback sends RetryAction back to the same model, so the
                        // snackbar button re-enters the normal action path.
                        val action = { model.dispatch(Covid19TopViewModel.Action.RetryAction) }
                        showError(effect.error, ErrorSnackbarAction(action))
                    }
                    else -> Unit
                }
                // Set for every unhandled effect, including kinds that fall into the else branch
                // and are ignored.
                it.handled = true
            }
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle, so if the owner changes, the model is removed from the old lifecycle
    // before it is added to the new one, and it is also removed when the screen leaves
    // composition.
    DisposableEffect(lifecycleOwner.lifecycle) {
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(model)
        onDispose {
            lifecycle.removeObserver(model)
        }
    }

    Surface {
        CategoryRow(
            categoryControllerItems = state.categoryControllerItems,
            onClickCategoryControllerItem = {
                model.dispatch(Covid19TopViewModel.Action.ClickCategoryControllerItem(categoryId = it))
            }
        ) {
            // A null item means no content has arrived yet, so only the loading indicator is
            // drawn.
            when (val content = state.item) {
                null -> LoadingIndicator()

                is Covid19TopViewModel.State.Content.ListItem -> {
                    ListLayout(state = state, dispatch = model::dispatch) {
                        // The filter field appears only when the content carries a filter; its
                        // placeholder comes from the filter title, its text from state.filterText,
                        // and every edit is dispatched as UpdateFilterText.
                        if (content.filter != null) {
                            stickyHeader(key = "filterTextItem") {
                                FilterTextField(
                                    placeholder = content.filter.title,
                                    text = state.filterText,
                                    onValueChange = {
                                        model.dispatch(
                                            Covid19TopViewModel.Action.UpdateFilterText(
                                                it
                                            )
                                        )
                                    },
                                    modifier = Modifier
                                        .background(MaterialTheme.colors.surface)
                                        .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
                                )
                            }
                        }
                        if (content.status != null) {
                            // A fixed key keeps this row's identity stable across recompositions
                            // when sections change.
                            item(key = "infectionStatus") {
                                TopListInfectionStatusItem(
                                    infectionStatus = content.status,
                                    modifier = Modifier.padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
                                )
                                Divider(thickness = 0.5.dp)
                            }
                        }
                        // With no sections at all, a single placeholder row is listed in their
                        // place.
                        if (content.sections.isEmpty()) {
                            item(key = "emptyItem", content = EmptyListItemLambda)
                        }
                        content.sections.forEach { section ->
                            section.header?.let { header ->
                                item(key = "listSectionHeader:${header.title}") {
                                    TopListSectionHeaderItem(header.title)
                                }
                            }
                            // Each entity is rendered by its concrete type, and each click
                            // dispatches an action carrying that same entity.
                            items(section.items) { entity ->
                                when (entity) {
                                    is ArticleItem -> {
                                        TopListArticleItem(
                                            item = entity,
                                            onClick = {
                                                model.dispatch(
                                                    Covid19TopViewModel.Action
                                                        .ClickArticle(entity)
                                                )
                                            }
                                        )
                                    }
                                    is SurveyItem -> {
                                        TopListSurveyItem(
                                            item = entity,
                                            onClick = {
                                                model.dispatch(
                                                    Covid19TopViewModel.Action
                                                        .ClickSurvey(entity)
                                                )
                                            }
                                        )
                                    }
                                    is MoreItem -> {
                                        TopListMoreItem(
                                            text = entity.title,
                                            onClick = {
                                                model.dispatch(
                                                    Covid19TopViewModel.Action
                                                        .ClickReadMore(entity)
                                                )
                                            }
                                        )
                                    }
                                }
                                // A divider follows every row, whatever its type.
                                Divider(thickness = 0.5.dp)
                            }
                        }
                        // A trailing loading row is added while the state reports loading, below
                        // all sections.
                        if (state.isLoadingVisible) {
                            item(key = "additionalLoading", content = LoadingIndicatorLambda)
                        }
                    }
                }

                is Covid19TopViewModel.State.Content.RankingItem -> {
                    ListLayout(state = state, dispatch = model::dispatch) {
                        // Rows are addressed by index; the rank is one-based, so index 0 shows
                        // rank 1 and index 9 shows rank 10.
                        items(content.rankingItems.size) {
                            TopRankingListItem(
                                item = content.rankingItems[it],
                                rank = it.plus(1),
                                onClick = {
                                    model.dispatch(
                                        Covid19TopViewModel.Action.ClickRanking(
                                            content.rankingItems[it]
                                        )
                                    )
                                }
                            )
                            Divider(thickness = 0.5.dp)
                        }
                    }
                }

                is Covid19TopViewModel.State.Content.WebItem -> {
                    // Web content bypasses ListLayout, so it has no pull-to-refresh, paging or
                    // position restore.
                    WebContent(categoryTitle = state.categoryTitle, item = content)
                }
            }
        }
    }
}

/**
 * Shows the web item's URL under the category header, with JavaScript turned on when the WebView
 * is created.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebContent(categoryTitle: String, item: Covid19TopViewModel.State.Content.WebItem) {
    // The state is remembered by URL string, so a different item URL starts a fresh load.
    val webViewState = rememberWebViewState(
        url = item.url.toString(),
    )
    Column {
        CategoryHeader(title = categoryTitle)
        // captureBackPresses is false, so the back button is not consumed by the page's history.
        WebView(
            state = webViewState,
            modifier = Modifier.fillMaxSize(),
            captureBackPresses = false,
            onCreated = {
                it.settings.javaScriptEnabled = true
            }
        )
    }
}

/**
 * Shared frame for the list variants: a sticky category header followed by the caller's items,
 * with load-more on reaching the end, scroll position reporting and restoring, and
 * pull-to-refresh.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun ListLayout(
    state: Covid19TopViewModel.State,
    dispatch: (Covid19TopViewModel.Action) -> Unit,
    content: LazyListScope.() -> Unit
) {
    // The list state lives as long as this ListLayout stays in composition.
    val listState = rememberLazyListState()
    listState.OnReachLastItem { dispatch(Covid19TopViewModel.Action.LoadMoreAction) }
    // Reports the scroll position once scrolling has stopped
    if (listState.isScrollInProgress) {
        // The effect enters composition when a scroll starts and leaves it when the scroll stops,
        // so onDispose reports the final position; stopping at item 12 with a 40 px offset
        // dispatches ScrollItem(12, 40). It also fires if the layout is removed mid-scroll.
        DisposableEffect(Unit) {
            onDispose {
                dispatch(
                    Covid19TopViewModel.Action.ScrollItem(
                        listState.firstVisibleItemIndex,
                        listState.firstVisibleItemScrollOffset
                    )
                )
            }
        }
    }
    LaunchedEffect(state.selectedCategoryId, state.listPosition) {
        // Keyed on the category as well, so switching to a category restores its position even
        // when it equals the previous one; a null position means there is nothing to restore.
        val (i, j) = state.listPosition ?: return@LaunchedEffect
        // Suspends while animating; a change to either key cancels it and starts a scroll to the
        // new target.
        listState.animateScrollToItem(i, j)
    }

    // The spinner follows state.isRefreshing, so it stays visible until the model clears that flag
    // after PullRefreshAction.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = { dispatch(Covid19TopViewModel.Action.PullRefreshAction) }
    )

    // The pullRefresh modifier on the Box receives the list's nested scroll, so overscrolling at
    // the top triggers the refresh.
    Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        LazyColumn(state = listState, content = {
            stickyHeader {
                CategoryHeader(title = state.categoryTitle)
            }

            content()
        })

        // Drawn after the LazyColumn inside the Box, so the indicator sits on top of the list,
        // centred at its top edge.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary
        )
    }
}
