/*
 * Renders the lifestyle top screen. LifestyleTopScreen collects the view model's state and
 * one-shot effects, turns the effects into navigation or error snackbars, and registers the view
 * model as a lifecycle observer. LifestyleList draws a pull-to-refresh LazyColumn and sends every
 * user action back through a single dispatch function as a LifestyleTopAction. Scroll position
 * travels in a loop: a ScrollStateSaver dispatches the position when a scroll settles, and the
 * list scrolls back to state.listPosition whenever the selected category changes.
 */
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.article.view.CustomizeAreaCard
import app.article.view.MtBannerItem
import app.article.view.TitledSection
import app.lifestyle.thumbnail.ThumbnailUrlBuilder
import app.lifestyle.thumbnail.rememberThumbnailUrlBuilder
import app.article.view.LazyItemTitle
import app.article.view.LoadingIndicator
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopAction
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopEffect
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.State
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.State.LifestyleTopListItem

/**
 * Declared on LazyItemScope so the header can call animateItem(), which is only available inside a
 * lazy list item.
 */
@Composable
fun LazyItemScope.LazySectionHeader(title: String) {
    Box(
        modifier = Modifier.padding(8.dp).animateItem().fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = title)
    }
}

/**
 * Holds no screen data of its own apart from the scroll state and the appearance key. Everything
 * shown comes from state, each interaction is reported through dispatch, and lifestyleUrlConverter
 * is handed to the card composables.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LifestyleList(
    state: State,
    dispatch: (LifestyleTopAction) -> Unit,
    lifestyleUrlConverter: ThumbnailUrlBuilder,
) {
    // Changes once the list is restored for a category so that appearance events fire again.
    var onAppearKey by remember { mutableIntStateOf(state.selectedCategoryId?.hashCode() ?: 0) }
    // The saved position is not used as the initial value here; the LaunchedEffect below applies
    // it.
    val lazyListState = rememberLazyListState()
    // Reports reaching the end of the list as AppearLastListItem.
    lazyListState.OnReachLastItem { dispatch(LifestyleTopAction.AppearLastListItem) }
    // The position is saved when a scroll comes to rest.
    if (lazyListState.isScrollInProgress) {
        // This effect stays in the composition only while a scroll is running. When
        // isScrollInProgress turns false, the branch leaves composition and the returned
        // ScrollStateSaver is disposed, which dispatches the resting index and offset. The same
        // happens if the list leaves composition mid-scroll.
        DisposableEffect(Unit) {
            ScrollStateSaver(dispatch, lazyListState)
        }
    }
    // Re-runs when the selected category changes and cancels any unfinished scroll for the
    // previous category. With listPosition = (5, 120), item 5 becomes the first visible item with
    // 120 px scrolled past its top. Those indices count the two header rows. When listPosition is
    // null, nothing scrolls and onAppearKey keeps its value.
    LaunchedEffect(state.selectedCategoryId) {
        state.listPosition?.let {
            lazyListState.scrollToItem(it.first, it.second)
            onAppearKey = state.selectedCategoryId?.hashCode() ?: 0
        }
    }
    // The refreshing flag mirrors state.isRefreshing, so the spinner stays until the view model
    // clears that flag; a pull only dispatches PullToRefresh.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = { dispatch(LifestyleTopAction.PullToRefresh) },
    )
    // The indicator is declared after the LazyColumn in this Box, so it draws over the list at the
    // top center.
    Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        LazyColumn(state = lazyListState) {
            // Rows 0 and 1 are always the category title and the section header, even when the
            // list is empty.
            item {
                TitledSection(
                    title = state.categoryTitle,
                    modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
                )
            }
            item {
                // The Feature category uses its own fixed header text; every other category
                // formats its title into the header string.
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
            // An empty list shows a single no-items row. The return ends the builder early, so no
            // entry rows and no loading indicator are added in that case.
            if (state.listItems.isEmpty()) {
                item {
                    LazyItemTitle(stringResource(R.string.lifestyle_top_list_no_items, state.categoryTitle))
                }
                return@LazyColumn
            }
            // Each entry becomes one card of the matching kind. Only Ca and MtBanner rows report
            // appearance; the other kinds report clicks only.
            items(state.listItems) { item ->
                when (item) {
                    is LifestyleTopListItem.Ca ->
                        CustomizeAreaCard(
                            item.ca,
                            modifier = Modifier.onAppear(onAppearKey) {
                                // Every Ca and MtBanner row shares the same onAppearKey, so a
                                // change to the key reaches all of their appearance callbacks
                                // together.
                                dispatch(LifestyleTopAction.AppearCustomizeArea(item.ca))
                            },
                            onClick = { dispatch(LifestyleTopAction.ClickCustomizeArea(item.ca)) },
                        )
                    is LifestyleTopListItem.MtBanner ->
                        MtBannerItem(
                            item.mtBanner,
                            modifier = Modifier.onAppear(onAppearKey) {
                                dispatch(LifestyleTopAction.AppearMtBanner(item.mtBanner))
                            },
                            onClick = { dispatch(LifestyleTopAction.ClickMtBanner(item.mtBanner)) },
                        )
                    is LifestyleTopListItem.Feature ->
                        LifestyleFeatureCard(
                            feature = item.feature,
                            showLabel = item.showsUpdated,
                            lifestyleUrlConverter = lifestyleUrlConverter,
                            onClick = { dispatch(LifestyleTopAction.ClickFeatureItem(item.feature)) },
                        )
                    is LifestyleTopListItem.Highlight ->
                        LifestyleSimpleCard(
                            item = item.highlight,
                            showLabel = item.showsUpdated,
                            lifestyleUrlConverter = lifestyleUrlConverter,
                            onClick = { dispatch(LifestyleTopAction.ClickHighlightItem(item.highlight)) },
                        )
                    is LifestyleTopListItem.Lifestyle ->
                        LifestyleItem(
                            item = item.item,
                            lifestyleUrlConverter = lifestyleUrlConverter,
                            onClick = { dispatch(LifestyleTopAction.ClickListItem(item.item)) },
                            badgeType = item.rank,
                        )
                }
                // Drawn after every entry, including the last one.
                Divider(thickness = 0.5.dp)
            }
            // Appended below the entries whenever isLoadingVisible is true and the list is not
            // empty.
            if (state.isLoadingVisible) {
                item { LoadingIndicator() }
            }
        }
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
    }
}

/**
 * Connects the view model to the UI. Navigation and error display come in as callbacks, so this
 * composable only maps effects onto them. The default creates or reuses a
 * LifestyleTopViewModelImpl in the current ViewModelStoreOwner, typed as LifestyleTopViewModel so
 * that another instance can be passed in.
 */
@Composable
fun LifestyleTopScreen(
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (articleIdList: List<LifestyleArticleId>, initialIndex: Int) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
    thumbnailUrlBuilder: ThumbnailUrlBuilder =
        rememberThumbnailUrlBuilder(),
    viewModel: LifestyleTopViewModel = viewModel<LifestyleTopViewModelImpl>(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // stops updating in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Remembered per view model, so the same function reference is handed down on every
    // recomposition.
    val dispatch: (LifestyleTopAction) -> Unit = remember(viewModel) { viewModel::dispatch }
    val effectFlow = viewModel.effects

    // Keyed by the flow instance: collection starts once and restarts only if the view model
    // exposes a different flow.
    LaunchedEffect(effectFlow) {
        effectFlow.collect { consumable ->
            // Each effect is handled only once.
            if (consumable.handled) return@collect
            // Each effect type maps to exactly one callback. The snackbar's action is routed back
            // to the view model as ClickErrorAction.
            when (val effect = consumable.content) {
                /**
                 * エラーの表示
                 */
                is LifestyleTopEffect.Error ->
                    showError(
                        effect.error,
                        ErrorSnackbarAction { dispatch(LifestyleTopAction.ClickErrorAction) }
                    )
                /**
                 * カスタマイズエリアのurlを開く
                 */
                is LifestyleTopEffect.ShowCustomizeArea ->
                    navigateToCustomizeArea(effect.customizeAreaNavigatable)
                /**
                 * 詳細画面を開く
                 */
                is LifestyleTopEffect.ShowLifestyleDetail ->
                    navigateToDetail(effect.articleIdList, effect.initialIndex)
            }
            // Marked after the callback runs, so the check above skips a consumable that is
            // delivered to this collector again.
            consumable.handled = true
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed by the lifecycle: if the owner changes, the view model is removed from the old
    // lifecycle before it is added to the new one. It is also removed when the screen leaves
    // composition. addObserver requires the view model to be a LifecycleObserver.
    DisposableEffect(lifecycle) {
        // The view model observes the screen's lifecycle (page view on resume) while it is shown.
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    Surface {
        // The category list is built from the state, the dispatch function as its selection
        // handler, and the thumbnail builder, then invoked to emit its content inside the Surface.
        LifestyleTopCategoryList(state = state, onSelect = dispatch, dependencies = thumbnailUrlBuilder).invoke()
    }
}
