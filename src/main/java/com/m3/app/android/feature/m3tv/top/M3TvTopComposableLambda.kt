/*
 * Wrapper composables that place a screen's content inside a container and pass their callbacks
 * through to it unchanged. The M3Tv and PrivoZa variants put the content under a CategoryRow built
 * from the state's categoryControllerItems. The PharmacistCommunity variant uses a Scaffold with a
 * floating button, and MitaRoCard uses a ContentCard. None of them hold state, so everything shown
 * comes from the caller's ui state and lambdas.
 */
package com.m3.app.android.feature.m3tv.top

import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import app.ui.components2.ContentCard
import app.article.view.CategoryItem
import app.article.view.CategoryRow
import domain.pharmacisttop.model.MitaRoItem
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.m3tv.model.M3TvCategoryId
import com.m3.app.android.domain.m3tv.model.M3TvListItem
import com.m3.app.android.domain.privoza.model.PrivoZaCategoryId
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import com.m3.app.android.feature.career.top.CareerTopIconButtons
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopContent
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopUiState
import com.m3.app.android.feature.pharmacisttop.section.MitaRoContent
import com.m3.app.android.feature.privoza.top.PrivoZaTopContent
import com.m3.app.android.feature.privoza.top.PrivoZaTopUiState

/**
 * CategoryRow reports a tapped category through onCategorySelected, and its trailing lambda is the
 * body shown beneath the row. Every other parameter goes to M3TvTopContent. If the caller answers
 * a selection by changing uiState.selectedCategoryId, M3TvTopContent sees the new id and scrolls
 * its list back to the first item, so the category switch and the scroll reset are linked only
 * through the state.
 */
@Composable
internal fun M3TvTopCategoryContent(
    uiState: M3TvTopUiState,
    onCategorySelected: (CategoryItem<M3TvCategoryId>) -> Unit,
    onBackToTop: () -> Unit,
    onScrolled: (Int, Int) -> Unit,
    pullRefreshState: PullRefreshState,
    onTelvanorClick: (TelvanorListItem) -> Unit,
    onRetry: () -> Unit,
    onCustomizeAreaClick: (CustomizeArea) -> Unit,
    onCustomizeAreaSelect: (CustomizeArea) -> Unit,
    onItemClick: (M3TvListItem) -> Unit,
    onItemLongClick: (M3TvListItem) -> Unit,
) {
    CategoryRow(
        items = uiState.categoryControllerItems,
        onSelected = onCategorySelected,
    ) {
        // The same uiState instance feeds both the row's items and this body, so the tabs and the
        // list always render from one snapshot of state.
        M3TvTopContent(
            onBackToTop = onBackToTop,
            onScrolled = onScrolled,
            uiState = uiState,
            pullRefreshState = pullRefreshState,
            onTelvanorClick = onTelvanorClick,
            onRetry = onRetry,
            onCustomizeAreaClick = onCustomizeAreaClick,
            onCustomizeAreaSelect = onCustomizeAreaSelect,
            onItemClick = onItemClick,
            onItemLongClick = onItemLongClick,
        )
    }
}

/**
 * Only onMenuClick goes to the floating CareerTopIconButtons. All the remaining callbacks,
 * including the Any?-typed ones, are forwarded untouched to PharmacistCommunityTopContent, so
 * their argument types are fixed there rather than here.
 */
@Composable
internal fun PharmacistCommunityTopScaffold(
    onMenuClick: () -> Unit,
    uiState: PharmacistCommunityTopUiState,
    onRetry: () -> Unit,
    onSelectedCommunityFilter: (Any?, Any?) -> Unit,
    onPharmacistCommunityClick: (Any?) -> Unit,
    onFollowActionEvent: (Any?) -> Unit,
    onFavoriteActionEvent: (Any?) -> Unit,
    onLongPress: (Any?) -> Unit,
    onMoreActionEvent: () -> Unit,
    onAnswerCountClick: (Any?) -> Unit,
    onTagSelect: (Any?, Any?) -> Unit,
) {
    // The inner padding that the Scaffold supplies to its content lambda is discarded (the
    // underscore parameter), so PharmacistCommunityTopContent is laid out without that padding
    // applied.
    Scaffold(
        floatingActionButton = {
            CareerTopIconButtons(
                onMenuClick = onMenuClick,
            )
        },
    ) { _ ->
        PharmacistCommunityTopContent(
            uiState = uiState,
            onRetry = onRetry,
            onSelectedCommunityFilter = onSelectedCommunityFilter,
            onPharmacistCommunityClick = onPharmacistCommunityClick,
            onFollowActionEvent = onFollowActionEvent,
            onFavoriteActionEvent = onFavoriteActionEvent,
            onLongPress = onLongPress,
            onMoreActionEvent = onMoreActionEvent,
            onAnswerCountClick = onAnswerCountClick,
            onTagSelect = onTagSelect,
        )
    }
}

/**
 * Puts MitaRoContent inside a ContentCard. Every argument, including subCustomizeArea
 * and the Any?-typed callbacks, is passed through unchanged.
 */
@Composable
internal fun MitaRoCard(
    onBack: () -> Unit,
    card: MitaRoItem,
    subCustomizeArea: CustomizeArea,
    onContentSelect: (Any?) -> Unit,
    onFollowingSelect: (Any?) -> Unit,
    onFavoriteSelect: (Any?) -> Unit,
    onMoreSelect: (Any?) -> Unit,
    onTagChipsSelect: (Any?) -> Unit,
    onSubscribeSwitch: (Any?) -> Unit,
    onSubscribe: (Any?) -> Unit,
    onCustomizeAreaClick: (Any?) -> Unit,
) {
    // Only the content slot of ContentCard is set here, so the card's look comes entirely from how
    // ContentCard is declared.
    ContentCard(
        content = {
            MitaRoContent(
                onBack = onBack,
                card = card,
                subCustomizeArea = subCustomizeArea,
                onContentSelect = onContentSelect,
                onFollowingSelect = onFollowingSelect,
                onFavoriteSelect = onFavoriteSelect,
                onMoreSelect = onMoreSelect,
                onTagChipsSelect = onTagChipsSelect,
                onSubscribeSwitch = onSubscribeSwitch,
                onSubscribe = onSubscribe,
                onCustomizeAreaClick = onCustomizeAreaClick,
            )
        },
    )
}

/**
 * Follows the same pattern as M3TvTopCategoryContent. A CategoryRow over the state's
 * categoryControllerItems wraps PrivoZaTopContent, which receives the scroll, refresh and item
 * callbacks.
 */
@Composable
internal fun PrivoZaTopCategoryContent(
    uiState: PrivoZaTopUiState,
    onCategorySelected: (CategoryItem<PrivoZaCategoryId>) -> Unit,
    onBackToTop: () -> Unit,
    onScrolled: (Int, Int) -> Unit,
    pullRefreshState: PullRefreshState,
    onContentCardEvent: (Any?) -> Unit,
    onPrivoZaTagSelect: (Any?) -> Unit,
    onCategoryFollowState: (Any?) -> Unit,
    onWithCategory: (Any?) -> Unit,
    onMoreEvent: (Any?) -> Unit,
    onLongPress: (Any?) -> Unit,
) {
    // As in the M3Tv variant, the selection callback stays with the row, while the single uiState
    // is shared by the row's items and the PrivoZaTopContent body.
    CategoryRow(
        items = uiState.categoryControllerItems,
        onSelected = onCategorySelected,
    ) {
        PrivoZaTopContent(
            onBackToTop = onBackToTop,
            onScrolled = onScrolled,
            uiState = uiState,
            pullRefreshState = pullRefreshState,
            onContentCardEvent = onContentCardEvent,
            onPrivoZaTagSelect = onPrivoZaTagSelect,
            onCategoryFollowState = onCategoryFollowState,
            onWithCategory = onWithCategory,
            onMoreEvent = onMoreEvent,
            onLongPress = onLongPress,
        )
    }
}
