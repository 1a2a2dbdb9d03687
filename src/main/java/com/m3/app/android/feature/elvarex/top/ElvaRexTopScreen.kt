/*
 * Shows the ElvaRex top screen by collecting the view model's UI state and the list in
 * model.items, each only while the lifecycle is active. The first element of that list is passed
 * to ElvaRexTopEffectHandler inside a LaunchedEffect keyed on it. The view model observes the
 * screen's lifecycle until the composable leaves composition. Every user action is forwarded as a
 * bound view-model method reference into stateless content. An extension maps each ElvaRexTopItem
 * case to its matching ElvaRexTopListItem state wrapper.
 */
package com.m3.app.android.feature.elvarex.top

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction

@Composable
internal fun ElvaRexTopScreen(
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (articleIdList: List<ElvaRexArticleId>, initialIndex: Int) -> Unit,
    navigateToWriterDetail: (writerIdList: List<ElvaRexWriterId>, initialIndex: Int) -> Unit,
    showError: (AppException, ErrorSnackbarAction?) -> Unit,
    model: ElvaRexTopViewModel = viewModel()
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val effect by model.items.collectAsStateWithLifecycle()

    // rememberUpdatedState lets the running LaunchedEffect, which restarts only when its key
    // changes, still call the newest callbacks after recomposition passes new lambdas.
    val currentNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val currentNavigateToDetail by rememberUpdatedState(navigateToDetail)
    val currentNavigateToWriterDetail by rememberUpdatedState(navigateToWriterDetail)
    val currentShowError by rememberUpdatedState(showError)

    // Only the head of the list is handled; an empty list launches nothing. When the head changes
    // to an unequal value, the old coroutine is cancelled and a new one starts, but an equal value
    // staying at the head is not handled again.
    effect.firstOrNull()?.let { nonNullEffect ->
        LaunchedEffect(key1 = nonNullEffect) {
            // The handler is built and then invoked at once with () inside the effect's coroutine,
            // so its work is cancelled along with that coroutine.
            ElvaRexTopEffectHandler(
                event = nonNullEffect,
                viewModel = model,
                navigateToCustomizeArea = { currentNavigateToCustomizeArea(it) },
                navigateToDetail = { list, index -> currentNavigateToDetail(list, index) },
                navigateToWriterDetail = { list, index -> currentNavigateToWriterDetail(list, index) },
                showError = { error, action -> currentShowError(error, action) },
            )()
        }
    }

    // The view model observes the screen's lifecycle while the screen is shown.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so if the owner changes, the old observer is removed before the view
    // model is added to the new lifecycle.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(model)
        // Removing the observer on dispose keeps the lifecycle from holding and calling the view
        // model after the screen leaves composition.
        onDispose {
            lifecycle.removeObserver(model)
        }
    }

    ElvaRexTopContent(
        uiState = uiState,
        onClickCategoryControllerItem = model::onClickCategoryControllerItem,
        onPullToRefresh = model::onPullToRefresh,
        onScrollList = model::onScrollList,
        onClickFollowingOnlyCheck = model::onClickFollowingOnlyCheck,
        onAppearInHouseBanner = model::onAppearInHouseBanner,
        onClickInHouseBanner = model::onClickInHouseBanner,
        onAppearCustomizeArea = model::onAppearCustomizeArea,
        onClickCustomizeArea = model::onClickCustomizeArea,
        onClickArticleItem = model::onClickArticleItem,
        onClickWriterItem = model::onClickWriterItem,
        onAppearLastItem = model::onAppearLastItem
    )
}

/**
 * Holds no state of its own; it only wraps the page in a Material Surface so the page draws on the
 * surface background and content color.
 */
@Composable
private fun ElvaRexTopContent(
    uiState: ElvaRexTopUiState,
    onClickCategoryControllerItem: (ElvaRexCategoryId) -> Unit,
    onPullToRefresh: () -> Unit,
    onScrollList: (firstVisibleItemIndex: Int, lastVisibleItemIndex: Int) -> Unit,
    onClickFollowingOnlyCheck: () -> Unit,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickArticleItem: (ElvaRexListItem.Article) -> Unit,
    onClickWriterItem: (ElvaRexListItem.Writer) -> Unit,
    onAppearLastItem: () -> Unit
) {
    Surface {
        ElvaRexTopPage(
            uiState = uiState,
            onClickCategoryControllerItem = onClickCategoryControllerItem,
            onPullToRefresh = onPullToRefresh,
            onAppearLastItem = onAppearLastItem,
            onScrollList = onScrollList,
            onAppearInHouseBanner = onAppearInHouseBanner,
            onClickInHouseBanner = onClickInHouseBanner,
            onClickFollowingOnlyCheck = onClickFollowingOnlyCheck,
            onClickArticleItem = onClickArticleItem,
            onClickWriterItem = onClickWriterItem,
            onAppearCustomizeArea = onAppearCustomizeArea,
            onClickCustomizeArea = onClickCustomizeArea
        )
    }
}

/**
 * The when has no else branch, so adding a new ElvaRexTopItem subtype fails to compile until it
 * gets a mapping here.
 */
internal fun ElvaRexTopItem.toUiListItem(): ElvaRexTopListItem = when (this) {
    is ElvaRexTopItem.ArticleItem -> ElvaRexTopListItem.ArticleState(this)
    is ElvaRexTopItem.RankingArticleItem -> ElvaRexTopListItem.RankingArticleState(this)
    is ElvaRexTopItem.WriterItem -> ElvaRexTopListItem.WriterState(this)
    is ElvaRexTopItem.CustomizeAreaItem -> ElvaRexTopListItem.CustomizeAreaState(this)
}
