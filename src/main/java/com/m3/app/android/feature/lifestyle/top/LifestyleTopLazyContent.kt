/*
 * Acts as a function on a receiver that fills one of several screens. Kinds 0, 1 and the default
 * add items to a LazyListScope: a header, then either one empty-state item or one item per entry
 * plus an optional loading item. Kind 2 adds one navigation destination per
 * PremiumLpScreenDestination to a NavGraphBuilder. The fields are untyped and cast in invoke, so
 * each kind expects its own types in data, extra and state.
 */
package com.m3.app.android.feature.lifestyle.top

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.X_2
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.u_2
import app.api.config.ApiConfig
import app.lifestyle.thumbnail.ThumbnailUrlBuilder
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutFunction
import com.m3.app.android.feature.discover.top.DiscoverTopMapper
import com.m3.app.android.feature.lounge.top.recommended.HeaderItemContent
import com.m3.app.android.feature.lounge.top.recommended.ListItemKey
import com.m3.app.android.feature.lounge.top.recommended.RecommendedCategoryItemContent
import com.m3.app.android.feature.lounge.top.recommended.RecommendedCategoryUiState
import com.m3.app.android.feature.lounge.top.recommended.RecommendedComposables
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpScreenDestination
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpScreenRoute
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpViewModel
import com.m3.app.android.feature.mitaro.top.MitaRoArticleItems
import com.m3.app.android.feature.mitaro.top.MitaRoHeaderItem
import com.m3.app.android.feature.mitaro.top.MitaRoTopComposables
import com.m3.app.android.feature.mitaro.top.MitaRoTopViewModel

// kind selects which screen's list or navigation content is built.
class LifestyleTopLazyContent(
    private val data: Any?,
    private val callback: (Any?) -> Unit,
    private val extra: Any?,
    private val state: Any?,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * Fixes kind 3, which falls to the else branch. Column state goes to data, apiConfig to extra
     * and itemState to state, matching the casts there.
     */
    constructor(
        columnState: MitaRoTopViewModel.State,
        apiConfig: ApiConfig,
        callback: (Any?) -> Unit,
        itemState: X_2,
    ) : this(columnState, callback, apiConfig, itemState, 3)

    /**
     * Fixes kind 2. Destinations go to data, navController to extra and viewModel to state, while
     * callback moves from last place to second.
     */
    constructor(
        destinations: List<PremiumLpScreenDestination>,
        navController: u_2,
        viewModel: PremiumLpViewModel,
        callback: (Any?) -> Unit,
    ) : this(destinations, callback, navController, viewModel, 2)

    /**
     * The casts are unchecked, so a kind paired with values of other types throws
     * ClassCastException when invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                val lazy = receiver as LazyListScope
                val uiState = data as LifestyleTopViewModel.LifestyleTopState
                lazy.item { BannerItem(uiState) }
                // An empty list shows only the banner and the category title, and the loading item
                // can appear only beside real entries. For example, three entries with loading
                // visible give five items: the banner, three entries and the loader.
                if (uiState.listItems.isEmpty()) {
                    lazy.item { CategoryTitleItem(uiState) }
                } else {
                    val listItems = uiState.listItems
                    // extra and state are cast only on this path, so they are never checked when
                    // the list is empty.
                    val thumbnailUrlBuilder = extra as ThumbnailUrlBuilder
                    val itemState = state as X_2
                    lazy.items(listItems) { item ->
                        LifestyleListItemContent(item, callback, thumbnailUrlBuilder, itemState)
                    }
                    if (uiState.isLoadingVisible) {
                        lazy.item(content = LifestyleTopComposables.itemLambda)
                    }
                }
            }
            1 -> {
                val lazy = receiver as LazyListScope
                val uiState = data as RecommendedCategoryUiState
                lazy.item(
                    key = ListItemKey.HeaderKey.key,
                    contentType = ListItemKey.HeaderKey.label,
                ) { HeaderItemContent(uiState) }
                // The empty item needs an empty list and no load in progress. An empty list while
                // loading falls to the else branch, which adds no category items and at most the
                // additional-loading item.
                if (uiState.listItems.isEmpty() && !uiState.isLoading) {
                    lazy.item(
                        key = ListItemKey.EmptyKey.key,
                        contentType = ListItemKey.EmptyKey.label,
                        content = RecommendedComposables.titleItemLambda,
                    )
                } else {
                    val keyFunction = SortShortcutFunction(20)
                    val contentTypeFunction = DiscoverTopMapper(8)
                    val categoryItems = uiState.listItems
                    // In this kind, extra and state hold callbacks, which are forwarded with
                    // callback to each category item.
                    val extraCallback = extra as (Any?) -> Unit
                    val stateCallback = state as (Any?) -> Unit
                    lazy.items(
                        items = categoryItems,
                        key = keyFunction,
                        contentType = contentTypeFunction,
                    ) { item ->
                        RecommendedCategoryItemContent(item, callback, extraCallback, stateCallback)
                    }
                    if (uiState.isAdditionalLoading) {
                        lazy.item(
                            key = ListItemKey.AdditionalLoadingKey.key,
                            contentType = ListItemKey.AdditionalLoadingKey.label,
                            content = RecommendedComposables.loadingItemLambda,
                        )
                    }
                }
            }
            2 -> {
                val builder = receiver as NavGraphBuilder
                for (destination in data as List<PremiumLpScreenDestination>) {
                    val route = destination.route
                    val deepLinks = destination.deepLinks
                    // The casts sit inside the loop, so an empty destination list registers
                    // nothing and never checks extra or state.
                    val viewModel = state as PremiumLpViewModel
                    val navController = extra as u_2
                    builder.composable(route, deepLinks) {
                        PremiumLpScreenRoute(destination, navController, viewModel, callback)
                    }
                }
            }
            else -> {
                val lazy = receiver as LazyListScope
                val uiState = data as MitaRoTopViewModel.State
                lazy.item { MitaRoHeaderItem(uiState) }
                if (uiState.listItems.isEmpty()) {
                    lazy.item(content = MitaRoTopComposables.headerLambda)
                } else {
                    // Items are emitted by index, so each MitaRoArticleItems call gets the whole
                    // state and an index from 0 to size minus 1.
                    val size = uiState.listItems.size
                    val itemState = state as X_2
                    val apiConfig = extra as ApiConfig
                    lazy.items(size) { index ->
                        MitaRoArticleItems(uiState, apiConfig, callback, itemState, index)
                    }
                    if (uiState.isLoadingVisible) {
                        lazy.item(content = MitaRoTopComposables.loadingLambda)
                    }
                }
            }
        }
    }
}
