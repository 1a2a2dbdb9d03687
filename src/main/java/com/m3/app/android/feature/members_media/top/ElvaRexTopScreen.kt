/*
 * Renders the members-media top screen: a pull-to-refresh list under a sticky category header, fed
 * by ElvaRexTopViewModel. Data flows one way. The view model's uiState is collected into `state`
 * and passed down to ElvaRexList, and every user gesture goes back up as an Action through the
 * single `dispatch` lambda. One-shot effects (navigation, errors) come through a separate
 * effectFlow and are turned into calls to the navigation and error callbacks. The view model is
 * also registered as an observer of the host lifecycle for as long as the screen is composed.
 */
package com.m3.app.android.feature.members_media.top

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.domain.customizearea.CustomizeAreaDestination
import com.m3.app.android.feature.common.compose.component.CategoryHeader
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.component.EmptyListItem
import com.m3.app.android.feature.common.compose.component.InHouseBanner
import com.m3.app.android.feature.common.compose.component.ListAndCategoryController
import com.m3.app.android.feature.common.compose.ext.LoadMoreEffect
import com.m3.app.android.feature.common.compose.ext.onAppear
import com.m3.app.android.feature.common.ext.ErrorAction
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.util.collectEvent

@Composable
fun ElvaRexTopScreen(
    viewModel: ElvaRexTopViewModel = viewModel(),
    navigateToCustomizeArea: (CustomizeAreaDestination) -> Unit,
    navigateToDetail: (List<ElvaRexArticleId>, Int) -> Unit,
    navigateToWriterDetail: (List<ElvaRexWriterId>, Int) -> Unit,
    showError: (AppException, ErrorAction) -> Unit
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so a
    // hidden screen does not keep recomposing.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val effectFlow = viewModel.effectFlow
    // All child composables receive this one lambda, so every user action reaches the view model
    // through the same dispatch entry point.
    val dispatch: (ElvaRexTopViewModel.Action) -> Unit = { viewModel.dispatch(it) }
    // Keyed on the flow object, the collector is started once and runs until the screen leaves
    // composition. It restarts only if the view model hands out a different flow.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { effect ->
            when (effect) {
                is ElvaRexTopViewModel.Effect.NavigateToWriterDetail -> {
                    navigateToWriterDetail(
                        effect.writerIds,
                        effect.index
                    )
                }
                is ElvaRexTopViewModel.Effect.NavigateToDetail -> {
                    navigateToDetail(effect.articleIds, effect.index)
                }
                is ElvaRexTopViewModel.Effect.NavigateToCustomizeArea -> {
                    navigateToCustomizeArea(effect.area)
                }
                is ElvaRexTopViewModel.Effect.ShowError -> {
                    // The ErrorAction passed with the exception sends a CustomizeAreaClick action
                    // back to the view model when the error UI triggers it.
                    showError.invoke(effect.exception, ErrorAction {
                        dispatch.invoke(ElvaRexTopViewModel.Action.CustomizeAreaClick)
                    })
                }
            }
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so a new lifecycle owner gets the view model registered again.
    // onDispose removes it so the lifecycle does not keep a reference after the screen is gone.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }
    Surface {
        // The controller takes the category list and a click callback that turns a chosen category
        // into CategoryClick. The list itself is supplied as its content slot.
        ListAndCategoryController(
            state.categories,
            { category ->
                dispatch.invoke(ElvaRexTopViewModel.Action.CategoryClick(category))
            }
        ) {
            ElvaRexList(state, dispatch)
        }
    }
}


@OptIn(
    ExperimentalMaterialApi::class,
    ExperimentalFoundationApi::class
)
@Composable
fun ElvaRexList(
    state: ElvaRexTopViewModel.UiState,
    dispatch: (ElvaRexTopViewModel.Action) -> Unit
) {
    // This is remembered without keys, so the initial value is read only on first composition and
    // later changes come only from the scroll effect below. A null selected category maps to 0.
    val onAppearKey = remember { mutableStateOf(state.selectedCategoryId?.value ?: 0) }
    val lazyListState = rememberLazyListState()
    // LoadMoreEffect decides when the list state has reached the point to fetch more. Each time it
    // fires, it dispatches LoadMore.
    lazyListState.LoadMoreEffect {
        dispatch(ElvaRexTopViewModel.Action.LoadMore)
    }
    if (lazyListState.isScrollInProgress) {
        // Active only while the list is being scrolled; disposed when scrolling stops
        DisposableEffect(Unit) {
            WriteCommentClickListener(dispatch, lazyListState)
        }
    }
    // Runs on first composition and again whenever the selected category changes. If the state
    // carries a visible range, the list is scrolled using it. The appear key is then set to the
    // new category id, so every onAppear modifier below receives a new key.
    LaunchedEffect(state.selectedCategoryId) {
        state.visibleItemsRange?.let { (start, end) ->
            lazyListState.animateScrollToItem(start, end)
            onAppearKey.value = state.selectedCategoryId?.value ?: 0
        }
    }
    // The refreshing flag comes from the state, so the spinner stays visible until the view model
    // clears isRefreshing. A pull gesture dispatches Refresh.
    val pullRefreshState = rememberPullRefreshState(state.isRefreshing, {
        dispatch(ElvaRexTopViewModel.Action.Refresh)
    })
    Box(
        Modifier.fillMaxSize().pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(state = lazyListState) {
            // The sticky header stays pinned at the top while items scroll under it. Its fixed key
            // and content type keep it separate from the list items.
            stickyHeader(key = "categoryHeader", contentType = "categoryHeader") {
                CategoryHeader(state.categoryName)
            }
            // When there are no items, a single placeholder row with the category name in its
            // message replaces the list, and the header still shows.
            if (state.items.isEmpty()) {
                item(key = "emptyItem", contentType = "emptyItem") {
                    EmptyListItem(
                        stringResource(
                            R.string.empty_message__authority,
                            state.categoryName
                        )
                    )
                }
            } else {
                // ListItemKey gives each row a key that depends only on its kind and ids, so
                // Compose can keep row state and scroll position when the list is reloaded.
                // ListItemContentType limits composition reuse to rows of the same kind.
                items(
                    state.items,
                    key = ListItemKey,
                    contentType = ListItemContentType
                ) { item ->
                    when (item) {
                        is ElvaRexTopViewModel.UiState.ListItem.CustomizeAreaListItem -> {
                            CustomizeArea(
                                item.area,
                                onClick = {
                                    dispatch(
                                        ElvaRexTopViewModel.Action.CustomizeAreaItemClick(
                                            item.area
                                        )
                                    )
                                },
                                Modifier.onAppear(onAppearKey.value) {
                                    dispatch(
                                        ElvaRexTopViewModel.Action.CustomizeAreaShown(
                                            item.area
                                        )
                                    )
                                }
                            )
                        }
                        is ElvaRexTopViewModel.UiState.ListItem.ElvaRexListEntry -> {
                            when (val elvaRexListItem = item.item) {
                                is ElvaRexListItem.ArticleItem -> {
                                    TopArticleItem(
                                        title = elvaRexListItem.title,
                                        thumbnail = elvaRexListItem.thumbnail,
                                        publishedAt = elvaRexListItem.publishedAt,
                                        writer = elvaRexListItem.writerName,
                                        ranking = null,
                                        onClick = {
                                            dispatch(
                                                ElvaRexTopViewModel.Action.ArticleClick(
                                                    elvaRexListItem
                                                )
                                            )
                                        }
                                    )
                                }
                                is ElvaRexListItem.WriterItem -> {
                                    ElvaRexTop(
                                        name = elvaRexListItem.name,
                                        title = elvaRexListItem.title,
                                        subtitle = elvaRexListItem.subtitle,
                                        description = elvaRexListItem.description,
                                        imageUri = elvaRexListItem.imageUri,
                                        onClick = {
                                            dispatch(
                                                ElvaRexTopViewModel.Action.WriterClick(
                                                    elvaRexListItem
                                                )
                                            )
                                        }
                                    )
                                }
                            }
                        }
                        is ElvaRexTopViewModel.UiState.ListItem.RankingItem -> {
                            TopArticleItem(
                                title = item.article.title,
                                thumbnail = item.article.thumbnail,
                                publishedAt = item.article.publishedAt,
                                writer = item.article.writerName,
                                ranking = item.article.ranking,
                                onClick = {
                                    dispatch(
                                        ElvaRexTopViewModel.Action.ArticleClick(item.article)
                                    )
                                }
                            )
                        }
                        is ElvaRexTopViewModel.UiState.ListItem.InHouseBannerItem -> {
                            InHouseBanner(
                                item.banner,
                                onClick = {
                                    dispatch(
                                        ElvaRexTopViewModel.Action.InHouseBannerClick(
                                            item.banner
                                        )
                                    )
                                },
                                Modifier.onAppear(onAppearKey.value) {
                                    dispatch(
                                        ElvaRexTopViewModel.Action.InHouseBannerShown(
                                            item.banner
                                        )
                                    )
                                }
                            )
                        }
                    }
                    // A thin divider follows every row, whatever its kind, because it sits outside
                    // the when.
                    Divider(thickness = 0.5.dp)
                }
            }
        }
        // Declared after the LazyColumn inside the Box, so it is drawn on top of the list at the
        // top centre. It uses the theme's primary colour.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary
        )
    }
}
