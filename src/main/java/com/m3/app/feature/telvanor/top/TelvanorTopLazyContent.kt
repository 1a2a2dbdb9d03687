package com.m3.app.feature.telvanor.top

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.telvanor.model.TelvanorListItem

/**
 * Builds the rows of the telvanor top list; it is passed directly as the LazyColumn content lambda,
 * so every recomposition of the caller re-runs invoke and rebuilds the row list from the current
 * state.
 */
class TelvanorTopLazyContent(
    private val state: TelvanorTopUiState,
    private val onCustomizeAreaClick: (CustomizeArea) -> Unit,
    private val onCategoryClick: (InHouseBanner) -> Unit,
    private val onCustomizeAreaLongClick: (CustomizeArea) -> Unit,
    private val onCategoryLongClick: (InHouseBanner) -> Unit,
    private val onNotEnteredClick: (TelvanorListItem) -> Unit,
    private val onNotEnteredLongClick: (TelvanorListItem) -> Unit,
    private val onLoginClick: () -> Unit,
    private val onWebClick: (Uri) -> Unit,
    private val selectedPositionState: MutableIntState,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // Each TopItem variant yields its own row layout; a null item adds no rows, leaving an
        // empty list under any loading indicator.
        when (val item = state.item) {
            is TopItem.Top -> {
                // Read once here so the banner and campaign rows get the same selected position
                // during this pass.
                val selectedPosition = selectedPositionState.intValue
                // The entry-all card appears only when there is at least one item behind it.
                if (item.items.isNotEmpty()) {
                    lazyColumn.item(
                        key = EntryAllCardKey.key,
                        contentType = EntryAllCardKey.contentType,
                    ) {
                        TelvanorTopEntryAllCard(
                            item = item,
                            onCustomizeAreaClick = onCustomizeAreaClick,
                        )
                    }
                }
                lazyColumn.item(
                    key = HeaderKey.key,
                    contentType = HeaderKey.contentType,
                ) {
                    CategoryHeader(
                        item = item,
                    )
                }
                val campaigns = item.campaigns
                val bottomSection = item.bottomSection
                val banner = item.recommendedConferenceInHouseBanner
                val topSection = item.topSection
                // The empty message replaces all four sections only when every one of them is
                // absent; a single present section suppresses it.
                if (topSection == null && banner == null && bottomSection == null && campaigns.isEmpty()) {
                    lazyColumn.item(
                        key = EmptyKey.key,
                        contentType = EmptyKey.contentType,
                    ) {
                        TelvanorTopEmptyMessage()
                    }
                } else {
                    // Section order is fixed: top section, in-house banner, bottom section, then
                    // campaigns.
                    if (topSection != null) {
                        lazyColumn.item(
                            key = TopSectionKey.key,
                            contentType = TopSectionKey.contentType,
                        ) {
                            TopCategoryHeader(
                                section = topSection,
                                onClick = onNotEnteredClick,
                                onLongClick = onNotEnteredLongClick,
                            )
                        }
                    }
                    if (banner != null) {
                        lazyColumn.item(
                            key = InHouseBannerKey.key,
                            contentType = InHouseBannerKey.contentType,
                        ) {
                            RecommendedConferenceInHouseBanner(
                                banner = banner,
                                selectedPosition = selectedPosition,
                                onClick = onCategoryClick,
                                onLongClick = onCategoryLongClick,
                            )
                        }
                    }
                    if (bottomSection != null) {
                        lazyColumn.item(
                            key = BottomSectionKey.key,
                            contentType = BottomSectionKey.contentType,
                        ) {
                            BottomSectionHead(
                                section = bottomSection,
                                onClick = onNotEnteredClick,
                                onLongClick = onNotEnteredLongClick,
                            )
                        }
                    }
                    if (campaigns.isNotEmpty()) {
                        lazyColumn.item(
                            key = CampaignSectionKey.key,
                            contentType = CampaignSectionKey.contentType,
                        ) {
                            Campaigns(
                                campaigns = campaigns,
                                selectedPosition = selectedPosition,
                                onCustomizeAreaClick = onCustomizeAreaClick,
                                onCustomizeAreaLongClick = onCustomizeAreaLongClick,
                            )
                        }
                    }
                }
            }

            is TopItem.ListItems -> {
                // Title, customize area and list items share the key scheme of the NotEntered
                // branch, so switching between the two keeps matching rows by key.
                val title = state.title
                val selectedPosition = selectedPositionState.intValue
                lazyColumn.item(
                    key = TitleKey.key,
                    contentType = TitleKey.contentType,
                ) {
                    TelvanorTopTitle(
                        title = title,
                    )
                }
                val customizeArea = item.customizeArea
                if (customizeArea != null) {
                    // The key embeds the groupId so a different customize area group is treated as
                    // a new row rather than reusing the previous one's state.
                    lazyColumn.item(
                        key = "CustomizeArea:${customizeArea.groupId}",
                        contentType = "CustomizeArea",
                    ) {
                        CustomizeAreaContent(
                            selectedPosition = selectedPosition,
                            customizeArea = customizeArea,
                            onClick = onCustomizeAreaClick,
                            onLongClick = onCustomizeAreaLongClick,
                        )
                    }
                }
                val items = item.items
                // With no items only the empty message is shown; the title and customize area rows
                // above still render.
                if (items.isEmpty()) {
                    lazyColumn.item(
                        key = EmptyKey.key,
                        contentType = EmptyKey.contentType,
                    ) {
                        TelvanorTopEmptyMessage()
                    }
                } else {
                    // Keys come from item ids, so ids must be unique within the list or LazyColumn
                    // throws on duplicate keys.
                    lazyColumn.items(
                        items = items,
                        key = { it.id },
                        contentType = { "TelvanorListItem" },
                    ) { telvanorListItem ->
                        TelvanorCustomCard(
                            item = telvanorListItem,
                            onClick = onNotEnteredClick,
                            onLongClick = onNotEnteredLongClick,
                        )
                    }
                }
            }

            is TopItem.NotEntered -> {
                val title = state.title
                val selectedPosition = selectedPositionState.intValue
                lazyColumn.item(
                    key = TitleKey.key,
                    contentType = TitleKey.contentType,
                ) {
                    TelvanorTopTitle(
                        title = title,
                    )
                }
                val customizeArea = item.customizeArea
                if (customizeArea != null) {
                    lazyColumn.item(
                        key = "CustomizeArea:${customizeArea.groupId}",
                        contentType = "CustomizeArea",
                    ) {
                        CustomizeAreaContent(
                            selectedPosition = selectedPosition,
                            customizeArea = customizeArea,
                            onClick = onCustomizeAreaClick,
                            onLongClick = onCustomizeAreaLongClick,
                        )
                    }
                }
                val items = item.items
                if (items.isEmpty()) {
                    lazyColumn.item(
                        key = EmptyKey.key,
                        contentType = EmptyKey.contentType,
                    ) {
                        TelvanorTopEmptyMessage()
                    }
                } else {
                    // The entry-all button is shown only when at least one listed item can still be entered.
                    if (item.entryCount.value > 0 && items.any { it.canEntry }) {
                        // The button sits above the cards, so it appears only in the non-empty
                        // branch.
                        lazyColumn.item(
                            key = EntryAllButtonKey.key,
                            contentType = EntryAllButtonKey.contentType,
                        ) {
                            EntryAllButton(
                                item = item,
                                onClick = onLoginClick,
                            )
                        }
                    }
                    lazyColumn.items(
                        items = items,
                        key = { it.id },
                        contentType = { "TelvanorListItem" },
                    ) { telvanorListItem ->
                        TelvanorCustomCard(
                            item = telvanorListItem,
                            onClick = onNotEnteredClick,
                            onLongClick = onNotEnteredLongClick,
                        )
                    }
                }
            }

            is TopItem.Web -> {
                val title = state.title
                lazyColumn.item(
                    key = TitleKey.key,
                    contentType = TitleKey.contentType,
                ) {
                    TelvanorTopTitle(
                        title = title,
                    )
                }
                val uri = item.uri
                // Keying by the URI makes a different page a new row, dropping any state held for
                // the previous one.
                lazyColumn.item(
                    key = "Web:$uri",
                    contentType = "Web",
                ) {
                    TelvanorTopWebContent(
                        item = item,
                        onWebClick = onWebClick,
                    )
                }
            }

            // A null item contributes no rows.
            null -> Unit
        }
    }
}
