/*
 * Builds the top screen's lazy list as a function over LazyListScope, so an instance can be passed
 * wherever list content is expected. Items come in a fixed order: header control, category header,
 * the banner when the state holds one, and then either one empty-state item or one row per list
 * item. Callbacks and adScope are forwarded unchanged to the item classes.
 */
package com.m3.app.android.feature.m2plus.top

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.X_2
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.m2plus.model.M2PlusListItem
import com.m3.app.android.feature.enquete.top.TopScreenActionDispatcher

internal class M2PlusTopLazyContent(
    private val state: M2PlusTopUiState,
    private val onHeaderControlClick: () -> Unit,
    private val onAdvertisementSelected: (InHouseBanner) -> Unit,
    private val onAdvertisementPressed: (InHouseBanner) -> Unit,
    private val adScope: X_2,
    private val onItemClick: (M2PlusListItem) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Each fixed item gets a key from its section so its state follows it when the banner
        // appears or disappears. It also gets a contentType so compositions are reused only
        // between items of the same section.
        with(scope) {
            item(
                key = M2PlusTopSection.HeaderControl.key(),
                contentType = M2PlusTopSection.HeaderControl,
            ) {
                HeaderControlItem(onClick = onHeaderControlClick).Content()
            }
            item(
                key = M2PlusTopSection.Header.key(),
                contentType = M2PlusTopSection.Header,
            ) {
                HeaderItem(state = state).Content()
            }
            // The banner is copied to a local so the null check below smart-casts it to non-null.
            val banner = state.inHouseBanner
            if (banner != null) {
                item(
                    key = M2PlusTopSection.Advertisement.key(),
                    contentType = M2PlusTopSection.Advertisement,
                ) {
                    AdvertisementItem(
                        customizeArea = banner,
                        onAreaClick = onAdvertisementSelected,
                        onAreaLongClick = onAdvertisementPressed,
                        adScope = adScope,
                    ).Content()
                }
            }
            // For example, zero list items yield only the empty item, while three yield rows for
            // indices 0, 1 and 2.
            if (state.listItems.isEmpty()) {
                item(
                    key = M2PlusTopSection.Empty.key(),
                    contentType = M2PlusTopSection.Empty,
                ) {
                    M2PlusTopComposables.EmptyContent()
                }
            } else {
                items(
                    count = state.listItems.size,
                    key = TopScreenActionDispatcher(12, state),
                    contentType = TopListItemProvider(),
                ) { index ->
                    ListItemsContent(
                        state = state,
                        onItemClick = onItemClick,
                    ).Content(index)
                }
            }
        }
    }
}
