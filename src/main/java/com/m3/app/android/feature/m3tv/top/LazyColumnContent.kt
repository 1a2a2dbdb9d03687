/*
 * Fills a LazyColumn for one of three top screens. invoke receives the LazyListScope and appends
 * items built from the receiver's UI state and the stored callbacks. Each branch adds a header,
 * then either one empty-state item or one row per list item, and may add a trailing loading item.
 * The constructors only store the kind, callbacks and state, and every cast happens in invoke. A
 * receiver, callback or state of the wrong type for its kind therefore fails with
 * ClassCastException when the list is built, not when the object is created.
 */
package com.m3.app.android.feature.m3tv.top

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.X_2
import androidx.compose.runtime.a0_2
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutFunction
import com.m3.app.android.feature.discover.top.DiscoverTopMapper
import com.m3.app.android.feature.valvaro.testpremiumlp.ConfigSettingsInit
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityListContentType
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityListItemContent
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityListItemKey
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityListKey
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopUiState
import com.m3.app.android.feature.pharmacistcommunity.top.TopLazyItemContent
import com.m3.app.android.feature.pharmacistcommunity.top.TopListLambdas
import com.m3.app.android.feature.privoza.top.PrivoZaHeaderContent
import com.m3.app.android.feature.privoza.top.PrivoZaListContentType
import com.m3.app.android.feature.privoza.top.PrivoZaListItemContent
import com.m3.app.android.feature.privoza.top.PrivoZaListKey
import com.m3.app.android.feature.privoza.top.PrivoZaTopComposables
import com.m3.app.android.feature.privoza.top.PrivoZaTopItem
import com.m3.app.android.feature.privoza.top.PrivoZaTopUiState

// kind selects the screen whose list is built: 0 = M3TV top, 1 = pharmacist community top, else pharma style top.
class LazyColumnContent private constructor(
    private val kind: Int,
    private val receiver: Any?,
    private val onItemClick: (Any?) -> Unit,
    private val onAction: Function<*>,
    private val onSelect: (Any?) -> Unit,
    private val onMenuSelect: (Any?) -> Unit,
    private val onFavorite: (Any?) -> Unit,
    private val onOpen: (Any?) -> Unit,
    private val state: a0_2
) : Function1<Any?, Unit> {

    /**
     * Builds the M3TV variant with kind fixed to 0. receiver must be an M3TvTopUiState, and
     * onAction is a no-argument function that is passed on to the live telvanor item.
     */
    constructor(
        receiver: M3TvTopUiState,
        onItemClick: (Any?) -> Unit,
        onAction: () -> Unit,
        onSelect: (Any?) -> Unit,
        onMenuSelect: (Any?) -> Unit,
        onFavorite: (Any?) -> Unit,
        onOpen: (Any?) -> Unit,
        state: a0_2
    ) : this(0, receiver, onItemClick, onAction, onSelect, onMenuSelect, onFavorite, onOpen, state)

    /**
     * Lets the caller choose kind, and takes onAction after onOpen, unlike the primary
     * constructor. state is typed X_2 and passed where a0_2 is expected, so X_2 must be assignable
     * to a0_2. This is the only public way to build a kind other than 0, and those kinds cast
     * state back to X_2.
     */
    constructor(
        receiver: Any?,
        onItemClick: (Any?) -> Unit,
        onSelect: (Any?) -> Unit,
        onMenuSelect: (Any?) -> Unit,
        onFavorite: (Any?) -> Unit,
        onOpen: (Any?) -> Unit,
        onAction: Function<*>,
        state: X_2,
        kind: Int
    ) : this(kind, receiver, onItemClick, onAction, onSelect, onMenuSelect, onFavorite, onOpen, state)

    /**
     * p1 must be the LazyListScope that the column's content runs in, and items appear on screen
     * in the order they are appended. Every fixed KEY must differ from the others and from the
     * per-row keys, because Compose throws on duplicate keys within one list.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val lazyListScope = p1 as LazyListScope
                val uiState = receiver as M3TvTopUiState
                val bannerItem = uiState.liveTelvanorListItem
                // The live telvanor header and its list item are added together or not at all, so
                // the header never appears without content.
                if (bannerItem != null) {
                    lazyListScope.item(
                        key = TopItem.LiveTelvanorHeaderItem.KEY,
                        contentType = TopItem.LiveTelvanorHeaderItem.LABEL,
                        content = M3TvTopComposables.headerItemLambda
                    )
                    lazyListScope.item(
                        key = TopItem.LiveTelvanorListItem.KEY,
                        contentType = TopItem.LiveTelvanorListItem.LABEL,
                        content = MenuContent(0, bannerItem, onAction as Function0<*>, onItemClick)
                    )
                }
                // The header is always added, after any telvanor items and before the list or empty
                // item.
                lazyListScope.item(
                    key = TopItem.HeaderItem.KEY,
                    contentType = TopItem.HeaderItem.LABEL,
                    content = HeaderItemContent(uiState)
                )

                // For example, a banner, three list items and visible loading give seven entries:
                // telvanor header, telvanor item, header, three rows, loading spacer. No banner,
                // no items and no loading give only the header and the empty item.
                val listItems = uiState.listItems
                if (listItems.isEmpty()) {
                    lazyListScope.item(
                        key = TopItem.EmptyItem.KEY,
                        contentType = TopItem.EmptyItem.LABEL,
                        content = M3TvTopComposables.sectionTitleLambda
                    )
                } else {
                    // A single items call covers all rows. The key, content-type and item-content
                    // objects each receive the same list that count is taken from, and the row
                    // content also receives the row callbacks and state.
                    lazyListScope.items(
                        count = listItems.size,
                        key = M3TvListKey(
                            DiscoverTopMapper(10),
                            listItems
                        ),
                        contentType = M3TvListContentType(
                            SortShortcutFunction(21),
                            listItems
                        ),
                        itemContent = M3TvListItemContent(
                            listItems,
                            onSelect,
                            onMenuSelect,
                            onFavorite,
                            onOpen,
                            state
                        )
                    )
                }

                // Loading is checked apart from emptiness, so the spacer can follow either the
                // rows or the empty item.
                if (uiState.isLoadingVisible) {
                    lazyListScope.item(
                        key = TopItem.AdditionalLoadingKeyHolder.KEY,
                        contentType = TopItem.AdditionalLoadingKeyHolder.LABEL,
                        content = M3TvTopComposables.spacerItemLambda
                    )
                }
            }
            // In the pharmacist community variant, receiver must be a
            // PharmacistCommunityTopUiState, onAction a two-argument function and state an X_2.
            // onItemClick goes to the row content because there is no banner here.
            1 -> {
                val lazyListScope = p1 as LazyListScope
                val uiState = receiver as PharmacistCommunityTopUiState
                lazyListScope.item(
                    key = PharmacistCommunityListItemKey.HeaderItem.KEY,
                    contentType = PharmacistCommunityListItemKey.HeaderItem.LABEL,
                    content = TopLazyItemContent(uiState)
                )
                if (uiState.listItems.isEmpty()) {
                    lazyListScope.item(
                        key = PharmacistCommunityListItemKey.EmptyItem.KEY,
                        contentType = PharmacistCommunityListItemKey.EmptyItem.LABEL,
                        content = TopListLambdas.emptyItemLambda
                    )
                } else {
                    val listItems = uiState.listItems
                    lazyListScope.items(
                        count = listItems.size,
                        key = PharmacistCommunityListKey(
                            ConfigSettingsInit(2),
                            listItems
                        ),
                        contentType = PharmacistCommunityListContentType(
                            DiscoverTopMapper(26),
                            listItems
                        ),
                        itemContent = PharmacistCommunityListItemContent(
                            listItems,
                            onItemClick,
                            onSelect,
                            onMenuSelect,
                            onFavorite,
                            onOpen,
                            onAction as Function2<*, *, *>,
                            state as X_2
                        )
                    )
                    // The loading item is nested in the non-empty branch. An empty list with
                    // isLoadingVisible true therefore shows only the header and the empty item
                    // here, while the other two kinds would also add a loading entry.
                    if (uiState.isLoadingVisible) {
                        lazyListScope.item(
                            key = PharmacistCommunityListItemKey.AdditionalLoadingItem.KEY,
                            contentType = PharmacistCommunityListItemKey.AdditionalLoadingItem.LABEL,
                            content = TopListLambdas.loadingItemLambda
                        )
                    }
                }
            }
            else -> {
                // Any kind other than 0 or 1 lands here, so receiver must be a PrivoZaTopUiState,
                // onAction a one-argument function and state an X_2.
                val lazyListScope = p1 as LazyListScope
                val uiState = receiver as PrivoZaTopUiState
                lazyListScope.item(
                    key = PrivoZaTopItem.HeaderItem.KEY,
                    contentType = PrivoZaTopItem.HeaderItem.LABEL,
                    content = PrivoZaHeaderContent(uiState)
                )
                if (uiState.listItems.isEmpty()) {
                    lazyListScope.item(
                        key = PrivoZaTopItem.EmptyItem.KEY,
                        contentType = PrivoZaTopItem.EmptyItem.LABEL,
                        content = PrivoZaTopComposables.emptyItemLambda
                    )
                } else {
                    val listItems = uiState.listItems
                    // Rows are built as in the pharmacist branch, but with the PrivoZa key,
                    // content-type and item-content classes over the same list.
                    lazyListScope.items(
                        count = listItems.size,
                        key = PrivoZaListKey(
                            DiscoverTopMapper(27),
                            listItems
                        ),
                        contentType = PrivoZaListContentType(
                            ConfigSettingsInit(3),
                            listItems
                        ),
                        itemContent = PrivoZaListItemContent(
                            listItems,
                            onItemClick,
                            onSelect,
                            onMenuSelect,
                            onFavorite,
                            onOpen,
                            onAction as Function1<*, *>,
                            state as X_2
                        )
                    )
                }
                // Loading is checked after the empty/non-empty split, so an empty list with
                // loading visible gives the header, the empty item and then the loading item.
                if (uiState.isLoadingVisible) {
                    lazyListScope.item(
                        key = PrivoZaTopItem.AdditionalLoadingItem.KEY,
                        contentType = PrivoZaTopItem.AdditionalLoadingItem.LABEL,
                        content = PrivoZaTopComposables.loadingItemLambda
                    )
                }
            }
        }
    }
}
