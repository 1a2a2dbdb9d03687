/*
 * Adds the PrivoZa top list's rows to a LazyListScope. A header row comes first. Then there is
 * either a single empty row or one row per list item, each with a key and content type taken from
 * mapToUiModel. Banner and customize-area rows report appearance through onAppear, using a key
 * read from the shared int state. Book rows pass their click and appear callbacks straight to
 * BookSection.
 */
package com.m3.app.android.feature.privoza.top

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import app.article.view.CustomizeAreaCard
import app.article.view.InHouseBanner
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.privoza.model.PrivoZaArticle
import com.m3.app.android.feature.common.compose.modifier.onAppear

/**
 * The rows of the list: the category title, then the banner, book and customize-area rows of
 * [PrivoZaTopUiState.listItems] keyed by [mapToUiModel], or the empty row when the category has no
 * books. The appear key is the initial category's hash, so rows report again after a category
 * switch.
 */
internal fun LazyListScope.privoZaTopItems(
    uiState: PrivoZaTopUiState,
    onBookClick: (article: PrivoZaArticle) -> Unit,
    onBookAppear: (PrivoZaArticle) -> Unit,
    onCustomizeAreaClick: (customizeArea: CustomizeArea) -> Unit,
    onCustomizeAreaAppear: (customizeArea: CustomizeArea) -> Unit,
    onInHouseBannerClick: (inHouseBanner: InHouseBanner) -> Unit,
    onInHouseBannerAppear: (inHouseBanner: InHouseBanner) -> Unit,
    alreadyInitializedCategoryIdState: MutableIntState,
) {
    // Added before the empty check, so the header shows even when there are no items.
    item(key = PrivoZaTopItemKey.Header.key, contentType = PrivoZaTopItemKey.Header.type) {
        PrivoZaTopItem(uiState)
    }
    if (uiState.listItems.isEmpty()) {
        item(key = PrivoZaTopItemKey.Empty.key, contentType = PrivoZaTopItemKey.Empty.type) {
            EmptyListItemLambda.`-drawEmptyListItem`(this)
        }
        // Returning here skips the items call, so an empty category produces exactly two rows: the
        // header and the empty row.
        return
    }
    // Read once per build of the list and shared by all banner and customize-area rows. A new
    // value gives their onAppear modifiers a new key, so those rows report appearance again.
    val appearKey = alreadyInitializedCategoryIdState.intValue
    // mapToUiModel is called separately for key and for contentType, so it runs twice per item.
    // Keys must be unique across listItems, because a lazy list rejects duplicate keys.
    items(
        items = uiState.listItems,
        key = { it.mapToUiModel().key },
        contentType = { it.mapToUiModel().type },
    ) { item ->
        when (item) {
            is TopEvent.InHouseBanner -> InHouseBanner(
                item.inHouseBanner,
                InHouseBannerClickAction(onInHouseBannerClick, item),
                Modifier.onAppear(appearKey) { onInHouseBannerAppear(item.inHouseBanner) },
            )
            is TopEvent.CustomizeArea -> CustomizeAreaCard(
                item.customizeArea,
                CustomizeAreaClickAction(onCustomizeAreaClick, item),
                Modifier.onAppear(appearKey) { onCustomizeAreaAppear(item.customizeArea) },
            )
            is TopEvent.Book -> BookSection(
                book = item.book,
                onClick = onBookClick,
                onAppear = onBookAppear,
            )
        }
    }
}
