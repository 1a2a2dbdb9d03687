/*
 * Connects the top screen's view model to its stateless content. The screen collects the UI state
 * and a queue of one-shot effects, and runs only the first effect in a LaunchedEffect keyed to it.
 * After the callback, handleBraviRoEffect asks the view model to remove that effect, so the next
 * one becomes the head. User actions travel down as view model method references through
 * BraviRoTopContent and BraviRoTop. BraviRoTop also restores each category's saved list position
 * and reports scroll and last-row events back up.
 */
package com.m3.app.android.feature.braviro.top

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.article.view.CategoryRow
import app.news.thumbnail.ThumbnailUrlBuilder
import app.news.thumbnail.rememberThumbnailUrlBuilder
import com.m3.app.android.domain.braviro.model.BraviRoCategoryId
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoListItem
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction

/**
 * Navigation and error display are left to the caller, while the view model supplies the state and
 * receives every user action.
 */
@Composable
internal fun BraviRoTopScreen(
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (List<Pair<BraviRoItemId, BraviRoNewsCategoryId>>, Int) -> Unit,
    navigateToDiseaseSetting: () -> Unit,
    showError: (AppException, ErrorSnackbarAction?) -> Unit,
    model: BraviRoTopViewModel = viewModel()
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // effectQueue holds pending effects in order, and only its first element is acted on in a
    // given composition.
    val effectQueue by model.effectsFlow.collectAsStateWithLifecycle()
    // rememberUpdatedState lets an effect started in an earlier composition call the newest
    // lambdas the caller passed. It does this without restarting the LaunchedEffect when only a
    // lambda changes.
    val currentNavigateToCustomizeArea = rememberUpdatedState(navigateToCustomizeArea)
    val currentNavigateToDetail = rememberUpdatedState(navigateToDetail)
    val currentNavigateToDiseaseSetting = rememberUpdatedState(navigateToDiseaseSetting)
    val currentShowError = rememberUpdatedState(showError)
    // The LaunchedEffect is keyed on the head, so when handling removes it and the flow emits the
    // shorter queue, a new head starts a new effect. An empty queue gives null and launches
    // nothing.
    val headEffect = effectQueue.firstOrNull()

    headEffect?.let { effect ->
        LaunchedEffect(effect) {
            effect.handleBraviRoEffect(
                model = model,
                navigateToCustomizeArea = currentNavigateToCustomizeArea,
                navigateToDetail = currentNavigateToDetail,
                navigateToDiseaseSetting = currentNavigateToDiseaseSetting,
                showError = currentShowError
            )
        }
    }
    // Lets the view model follow the screen's lifecycle while it is shown.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so a new owner gets the observer moved to it. onDispose detaches the
    // view model once the screen leaves composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(model)
        onDispose {
            lifecycle.removeObserver(model)
        }
    }

    val thumbnailUrlBuilder = rememberThumbnailUrlBuilder()
    // Each handler is passed as a bound method reference to the view model, so the content never
    // holds the view model itself.
    BraviRoTopContent(
        uiState = uiState,
        urlConverter = thumbnailUrlBuilder,
        onClickCategoryControllerItem = model::onClickCategoryControllerItem,
        onPullToRefresh = model::onPullToRefresh,
        onAppearLastItem = model::onAppearLastItem,
        onScrollList = model::onScrollList,
        onClickDiseaseSetting = model::onClickDiseaseSetting,
        onClickMtBanner = model::onClickMtBanner,
        onAppearMtBanner = model::onAppearMtBanner,
        onClickCustomizeArea = model::onClickCustomizeArea,
        onAppearCustomizeArea = model::onAppearCustomizeArea,
        onClickListItem = model::onClickListItem,
    )
}

/**
 * Takes no view model, so everything it shows comes from uiState and every action leaves through a
 * callback.
 */
@Composable
fun BraviRoTopContent(
    uiState: BraviRoTopUiState,
    urlConverter: ThumbnailUrlBuilder,
    onClickCategoryControllerItem: (BraviRoCategoryId) -> Unit,
    onPullToRefresh: () -> Unit,
    onScrollList: (index: Int, offset: Int) -> Unit,
    onAppearMtBanner: (MtBanner) -> Unit,
    onClickMtBanner: (MtBanner) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickListItem: (BraviRoListItem) -> Unit,
    onAppearLastItem: () -> Unit,
    onClickDiseaseSetting: () -> Unit
) {
    // The Surface gives the content the theme's surface background and matching content color.
    Surface {
        BraviRoTop(
            uiState = uiState,
            onClickCategoryControllerItem = onClickCategoryControllerItem,
            onPullToRefresh = onPullToRefresh,
            onAppearLastItem = onAppearLastItem,
            onScrollList = onScrollList,
            onClickMtBanner = onClickMtBanner,
            onAppearMtBanner = onAppearMtBanner,
            onClickDiseaseSetting = onClickDiseaseSetting,
            onAppearCustomizeArea = onAppearCustomizeArea,
            onClickCustomizeArea = onClickCustomizeArea,
            urlConverter = urlConverter,
            onClickListItem = onClickListItem
        )
    }
}

/**
 * Runs the callback the effect asks for, then drops the effect from the view model's queue so the
 * next one can run. The callbacks are read from their State when the effect runs, so the latest
 * ones are used.
 */
internal fun BraviRoEffect.handleBraviRoEffect(
    model: BraviRoTopViewModel,
    navigateToCustomizeArea: State<(HasDetailUrl) -> Unit>,
    navigateToDetail: State<(List<Pair<BraviRoItemId, BraviRoNewsCategoryId>>, Int) -> Unit>,
    navigateToDiseaseSetting: State<() -> Unit>,
    showError: State<(AppException, ErrorSnackbarAction?) -> Unit>,
) {
    // The when covers each effect case, so every effect reaches the removal below. EmptyEffect
    // does nothing but is still removed.
    when (this) {
        is BraviRoEffect.NavigateToCustomizeArea -> navigateToCustomizeArea.value(customizeAreaNavigatable)
        is BraviRoEffect.NavigateToDetail -> navigateToDetail.value(itemIdAndNewsCategoryList, initialIndex)
        // NavigateToDiseaseSetting and EmptyEffect are matched as objects, without is.
        BraviRoEffect.NavigateToDiseaseSetting -> navigateToDiseaseSetting.value()
        // The retry reloads every service, as a pull does.
        is BraviRoEffect.ShowError -> showError.value(exception, ErrorSnackbarAction(model::onPullToRefresh))
        BraviRoEffect.EmptyEffect -> Unit
    }
    // Removal comes after the callback and runs for every branch. If a callback throws, this line
    // is not reached and the effect stays at the head of the queue.
    model.removeEvent(this)
}

/**
 * The category row with the list of the selected category beside it. The list reports its
 * position when a scroll ends, asks for more when its last row shows, and goes back to the saved
 * position of a category when the category changes.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BraviRoTop(
    uiState: BraviRoTopUiState,
    onClickCategoryControllerItem: (BraviRoCategoryId) -> Unit,
    onPullToRefresh: () -> Unit,
    onAppearLastItem: () -> Unit,
    onScrollList: (index: Int, offset: Int) -> Unit,
    onClickMtBanner: (MtBanner) -> Unit,
    onAppearMtBanner: (MtBanner) -> Unit,
    onClickDiseaseSetting: () -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    urlConverter: ThumbnailUrlBuilder,
    onClickListItem: (BraviRoListItem) -> Unit,
) {
    // The indicator spins while uiState.isRefreshing is true. Pulling calls onPullToRefresh, and
    // the spinner stops only when the view model clears that flag.
    val refreshState = rememberPullRefreshState(refreshing = uiState.isRefreshing, onRefresh = onPullToRefresh)
    val listState = rememberLazyListState()
    // Changed after a category's position is restored, so rows appear anew for that category.
    val appearKey = remember { mutableIntStateOf(0) }

    // The last-row check watches the same listState that the LazyColumn below uses.
    listState.OnReachLastItem { onAppearLastItem() }
    if (listState.isScrollInProgress) {
        // The effect lives only while a scroll runs, so its dispose runs when the scroll stops.
        // ListScrollEffect, given onScrollList, supplies that dispose.
        DisposableEffect(Unit) { ListScrollEffect(listState, onScrollList) }
    }
    // Runs on first composition and on each category change, but not when items or the saved
    // position change within a category. For example, a saved position of (12, 40) scrolls to item
    // 12, offset 40 px. A null position leaves the scroll where it is.
    LaunchedEffect(uiState.selectedCategoryId) {
        uiState.listPosition?.let { (index, offset) -> listState.scrollToItem(index, offset) }
        // The key is set only after the scroll, and a null category id gives 0. Two categories
        // whose ids have equal hash codes would leave the key unchanged.
        appearKey.intValue = uiState.selectedCategoryId.hashCode()
    }

    CategoryRow(
        categoryControllerItems = uiState.categoryControllerItems,
        onClickCategoryControllerItem = onClickCategoryControllerItem,
    ) {
        // pullRefresh is placed on the Box, so pull gestures from the list inside drive
        // refreshState.
        Box(modifier = Modifier.fillMaxSize().pullRefresh(refreshState)) {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                // TopLazyColumnContent returns a function that is applied to this LazyListScope to
                // emit the rows. appearKey goes in as hapticFeedback, and onClickDiseaseSetting
                // goes in as onRetry.
                TopLazyColumnContent(
                    uiState = uiState,
                    onMtBannerClick = onClickMtBanner,
                    onMtBannerDetailClick = onAppearMtBanner,
                    hapticFeedback = appearKey,
                    onRetry = onClickDiseaseSetting,
                    onItemClick = onClickListItem,
                    onRankedItemClick = onClickListItem,
                    itemFormatter = urlConverter,
                    onCustomizeAreaClick = onClickCustomizeArea,
                    onCustomizeAreaAppear = onAppearCustomizeArea,
                )(this)
            }
            // Drawn after the list in the same Box, so it appears on top of the list at the top
            // center.
            PullRefreshIndicator(
                refreshing = uiState.isRefreshing,
                state = refreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = MaterialTheme.colors.primary,
            )
        }
    }
}

/**
 * Wraps each of the three TopListItem cases in this package's BraviRoListItem. The type is written
 * in full because the domain BraviRoListItem is imported under the same simple name.
 */
internal fun TopListItem.toDisplayModel(): com.m3.app.android.feature.braviro.top.BraviRoListItem = when (val uiModel = this) {
    is TopListItem.Item -> com.m3.app.android.feature.braviro.top.BraviRoListItem.BraviRoItem(uiModel)
    is TopListItem.RankingItem -> com.m3.app.android.feature.braviro.top.BraviRoListItem.RankingItem(uiModel)
    is TopListItem.CustomizeArea -> com.m3.app.android.feature.braviro.top.BraviRoListItem.CustomizeAreaItem(uiModel)
}
