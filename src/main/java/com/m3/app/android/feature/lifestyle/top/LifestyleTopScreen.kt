package com.m3.app.android.feature.lifestyle.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.article.view.CustomizeAreaCard
import app.article.view.MtBannerItem
import app.article.view.TitledSection
import app.lifestyle.thumbnail.ThumbnailUrlBuilder
import thumbnail.rememberThumbnailUrlBuilder
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId
import com.m3.app.android.feature.common.compose.ext.onAppear
import com.m3.app.android.feature.common.compose.ext.onReachLastItem
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopAction
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopEffect
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopState
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopState.LifestyleTopListItem
import com.m3.app.android.util.collectEvent

@Composable
fun LazyItemScope.LazySectionHeader(title: String) {
    // animateItem needs LazyItemScope, so this header can be used only as a lazy list item.
    Box(
        modifier = Modifier.padding(8.dp).animateItem().fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = title)
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LifestyleList(
    state: LifestyleTopState,
    dispatch: (LifestyleTopAction) -> Unit,
    lifestyleUrlConverter: ThumbnailUrlBuilder,
) {
    // Changing this key makes the list items report their appearance again.
    var onAppearKey by remember { mutableIntStateOf(state.selectedCategoryId?.hashCode() ?: 0) }
    val lazyListState = rememberLazyListState()
    // This fires on reaching the last item, so paging is driven by the list end and not by a
    // threshold.
    lazyListState.onReachLastItem { dispatch(LifestyleTopAction.LifestyleTopLoadMoreAction) }
    // Reading isScrollInProgress here recomposes this function at the start and end of each
    // scroll, not on every scrolled pixel.
    if (lazyListState.isScrollInProgress) {
        // Reports the scroll position once scrolling has stopped.
        DisposableEffect(Unit) {
            // The effect enters composition while a scroll runs and leaves when isScrollInProgress
            // turns false, and that exit is what sends the position.
            ScrollStateSaver(dispatch, lazyListState)
        }
    }
    // Keyed on the category, so the saved position is restored once per category change, not on
    // every state update.
    LaunchedEffect(state.selectedCategoryId) {
        // A null position leaves the list where it is and also leaves onAppearKey unchanged.
        state.scrollPosition?.let {
            lazyListState.scrollToItem(it.first, it.second)
            // After a jump, the new key makes items that are already visible report impressions
            // again for this category; a null category gives key 0.
            onAppearKey = state.selectedCategoryId?.hashCode() ?: 0
        }
    }
    // refreshing comes from state, so the spinner stays up until the view model clears
    // isRefreshing.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = { dispatch(LifestyleTopAction.LifestyleTopRefreshAction) },
    )
    Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        LazyColumn(state = lazyListState) {
            item {
                TitledSection(
                    categoryName = state.categoryTitle,
                    modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
                )
            }
            // The header sits at fixed index 1, and the restored scroll index counts both leading
            // items.
            item {
                // The Feature category uses its own title with no argument, and every other
                // category puts categoryTitle into the shared format.
                if (state.selectedCategoryId == LifestyleCategoryId.Feature) {
                    LazySectionHeader(title = stringResource(R.string.lifestyle_section_title_feature))
                } else {
                    LazySectionHeader(
                        title = stringResource(
                            R.string.lifestyle_section_title,
                            state.categoryTitle
                        )
                    )
                }
            }
            // Only CustomizeArea and Banner items report impressions; content and article items
            // report clicks only.
            items(state.items) { item ->
                when (item) {
                    is LifestyleTopListItem.CustomizeArea ->
                        CustomizeAreaCard(
                            customizeArea = item.customizeArea,
                            modifier = Modifier.onAppear(key = onAppearKey) {
                                dispatch(LifestyleTopAction.LifestyleTopCustomizeAreaImpressionAction(item.customizeArea))
                            },
                            onClick = {
                                dispatch(LifestyleTopAction.LifestyleTopCustomizeAreaClickAction(item.customizeArea))
                            },
                        )
                    is LifestyleTopListItem.Banner ->
                        MtBannerItem(
                            banner = item.banner,
                            modifier = Modifier.onAppear(key = onAppearKey) {
                                dispatch(LifestyleTopAction.LifestyleTopBannerImpressionAction(item.banner))
                            },
                            onClick = {
                                dispatch(LifestyleTopAction.LifestyleTopBannerClickAction(item.banner))
                            },
                        )
                    is LifestyleTopListItem.HeadlineContent ->
                        HeadlineContentItem(
                            content = item.content,
                            isRead = item.isRead,
                            lifestyleUrlConverter = lifestyleUrlConverter,
                            onClick = {
                                dispatch(LifestyleTopAction.LifestyleTopHeadlineContentClickAction(item.content))
                            },
                        )
                    is LifestyleTopListItem.RegularContent ->
                        RegularContentItem(
                            content = item.content,
                            isRead = item.isRead,
                            lifestyleUrlConverter = lifestyleUrlConverter,
                            onClick = {
                                dispatch(LifestyleTopAction.LifestyleTopRegularContentClickAction(item.content))
                            },
                        )
                    is LifestyleTopListItem.Article ->
                        LifestyleArticleItem(
                            article = item.article,
                            lifestyleUrlConverter = lifestyleUrlConverter,
                            onClick = {
                                dispatch(LifestyleTopAction.LifestyleTopArticleClickAction(item.article))
                            },
                            isRead = item.isRead,
                        )
                }
                // Each row is followed by a divider, the last row too.
                Divider(thickness = 0.5.dp)
            }
        }
        // The indicator is drawn after the list inside the same Box, so it sits above the list at
        // the top.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
    }
}

@Composable
fun LifestyleTopScreen(
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (articleIdList: List<LifestyleArticleId>, initialIndex: Int) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
    thumbnailUrlBuilder: ThumbnailUrlBuilder =
        rememberThumbnailUrlBuilder(),
    viewModel: LifestyleTopViewModel = viewModel<LifestyleTopViewModelImpl>(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Remembered per view model, so children get a stable lambda and do not recompose just because
    // a new reference was made.
    val dispatch: (LifestyleTopAction) -> Unit = remember(viewModel) { viewModel::dispatch }
    val effectFlow = viewModel.effects

    // Collection restarts only if the effect flow instance changes.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { effect ->
            when (effect) {
                /**
                 * エラーの表示
                 */
                is LifestyleTopEffect.LifestyleTopErrorEffect ->
                    showError(
                        effect.error,
                        ErrorSnackbarAction { dispatch(LifestyleTopAction.LifestyleTopClickErrorAction) }
                    )
                /**
                 * カスタマイズエリアのurlを開く
                 */
                is LifestyleTopEffect.LifestyleTopShowCustomizeAreaEffect ->
                    navigateToCustomizeArea(effect.customizeAreaNavigatable)
                /**
                 * 詳細画面を開く
                 */
                is LifestyleTopEffect.LifestyleTopShowDetailEffect ->
                    navigateToDetail(effect.articleIdList, effect.initialIndex)
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Init is sent on every ON_RESUME, including the first one and each return to the screen, so
    // the view model gets it more than once.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // This uses viewModel.dispatch directly, which gives the same result as the
                // remembered dispatch.
                viewModel.dispatch(LifestyleTopAction.LifestyleTopInitAction)
            }
        }
        lifecycle.addObserver(observer)
        // Removing the observer here stops resumes from reaching a lifecycle that no longer hosts
        // this screen.
        onDispose { lifecycle.removeObserver(observer) }
    }

    Surface {
        LifestyleList(state = state, dispatch = dispatch, lifestyleUrlConverter = thumbnailUrlBuilder)
    }
}
