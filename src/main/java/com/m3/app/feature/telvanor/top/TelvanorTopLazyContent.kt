/*
 * Turns the single TopItem in the ui state into lazy list rows, with one branch for each kind of
 * item. Each branch reads the appear key once and passes it as the index to the customize-area,
 * banner and campaign rows it adds. Row keys are fixed per section or built from a group id or
 * uri, so rows keep their identity across rebuilds. Click and appear callbacks are handed
 * unchanged to the row composables, sometimes under other parameter names.
 */
package com.m3.app.feature.telvanor.top

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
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
    private val onAppearCustomizeArea: (CustomizeArea) -> Unit,
    private val onAppearInHouseBanner: (InHouseBanner) -> Unit,
    private val onClickCustomizeArea: (CustomizeArea) -> Unit,
    private val onClickInHouseBanner: (InHouseBanner) -> Unit,
    private val onClickListItem: (TelvanorListItem) -> Unit,
    private val onClickEntry: (TelvanorListItem) -> Unit,
    private val onClickEntryAll: () -> Unit,
    private val navigateToWebView: (Uri) -> Unit,
    private val selectedPositionState: MutableIntState,
) : (LazyListScope) -> Unit {

    /**
     * Rows appear in the order the item calls are made here, so reordering calls reorders the
     * screen.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // Each branch adds its own rows; a state whose item has not been resolved yet yields an
        // empty list under any loading indicator.
        when (val item = state.item) {
            is TopItem.Top -> {
                // Read once before any row is added, so every row in this pass sees the same key
                // value.
                val selectedPosition = selectedPositionState.intValue
                // With no announcements, the section is left out, not drawn as an empty row.
                if (item.announcements.isNotEmpty()) {
                    lazyColumn.item(
                        key = AnnouncementsSection.name,
                        contentType = AnnouncementsSection.route,
                    ) {
                        with(CustomizeAreaListItems(item, onAppearCustomizeArea)) { Content() }
                    }
                }
                // Added unconditionally, so even a top item with no sections still shows this
                // header above the placeholder.
                lazyColumn.item(
                    key = TopCategoryHeader.key,
                    contentType = TopCategoryHeader.contentType,
                ) {
                    with(TopStateItem(item)) { Content() }
                }
                val campaigns = item.campaigns
                val bottomSection = item.bottomSection
                val banner = item.recommendedConferenceInHouseBanner
                val topSection = item.topSection
                // The placeholder appears only when all four are absent. For example, a top item
                // with only campaigns skips it and adds just the campaign row.
                if (topSection == null && banner == null && bottomSection == null && campaigns.isEmpty()) {
                    lazyColumn.item(
                        key = Empty.key,
                        contentType = Empty.contentType,
                        content = TelvaNorTopComposables.ItemWithIconLambda,
                    )
                } else {
                    // These rows follow a fixed order (top section, banner, bottom section,
                    // campaigns), and each one is skipped on its own when missing.
                    if (topSection != null) {
                        lazyColumn.item(
                            key = TopSection.key,
                            contentType = TopSection.contentType,
                        ) {
                            with(TelvanorModelCard(topSection, onClickListItem, onClickEntry)) { Content() }
                        }
                    }
                    if (banner != null) {
                        lazyColumn.item(
                            key = RecommendedConferenceInHouseBanner.key,
                            contentType = RecommendedConferenceInHouseBanner.contentType,
                        ) {
                            // The click callback goes in as onEdit and the appear callback as
                            // onDelete, so the banner reports through those two parameters.
                            with(
                                CustomizeAreaDetailItem(
                                    item = banner,
                                    onEdit = onClickInHouseBanner,
                                    index = selectedPosition,
                                    onDelete = onAppearInHouseBanner,
                                ),
                            ) { Content() }
                        }
                    }
                    if (bottomSection != null) {
                        lazyColumn.item(
                            key = BottomSectionKey.name,
                            contentType = BottomSectionKey.route,
                        ) {
                            with(TelvanorModelCardAlt(bottomSection, onClickListItem, onClickEntry)) { Content() }
                        }
                    }
                    if (campaigns.isNotEmpty()) {
                        lazyColumn.item(
                            key = CampaignSection.key,
                            contentType = CampaignSection.contentType,
                        ) {
                            // Selection is wired to the appear callback and the action to the
                            // click callback.
                            with(
                                CampaignListItems(
                                    items = campaigns,
                                    selectedIndex = selectedPosition,
                                    onItemSelect = onAppearCustomizeArea,
                                    onItemAction = onClickCustomizeArea,
                                ),
                            ) { Content() }
                        }
                    }
                }
            }

            is TopItem.ListItems -> {
                val title = state.categoryTitle
                val selectedPosition = selectedPositionState.intValue
                // CategoryHeader and Empty keys are shared with the other branches. Only one
                // branch runs per pass, so they never collide within one list.
                lazyColumn.item(
                    key = CategoryHeader.key,
                    contentType = CategoryHeader.contentType,
                ) {
                    with(TelvanorTextItem(title)) { Content() }
                }
                val customizeArea = item.ca
                if (customizeArea != null) {
                    // The group id in the key gives a different customize area a new row identity,
                    // so remembered state from the old one is not reused.
                    lazyColumn.item(
                        key = "CustomizeArea:${customizeArea.groupId}",
                        contentType = "CustomizeArea",
                    ) {
                        // The appear callback is passed as the edit action and the click callback
                        // as the select action.
                        with(
                            CustomizeAreaItem(
                                index = selectedPosition,
                                onCustomizeAreaEdit = onAppearCustomizeArea,
                                customizeArea = customizeArea,
                                onCustomizeAreaSelect = onClickCustomizeArea,
                            ),
                        ) { Content() }
                    }
                }
                val items = item.items
                // An empty list gets this branch's own placeholder lambda in place of any item
                // rows.
                if (items.isEmpty()) {
                    lazyColumn.item(
                        key = Empty.key,
                        contentType = Empty.contentType,
                        content = TelvaNorTopComposables.ItemWithIconBLambda,
                    )
                } else {
                    lazyColumn.listItemsCategory(items, onClickEntry, onClickListItem)
                }
            }

            is TopItem.NotEntered -> {
                val title = state.categoryTitle
                val selectedPosition = selectedPositionState.intValue
                lazyColumn.item(
                    key = CategoryHeader.key,
                    contentType = CategoryHeader.contentType,
                ) {
                    // This branch differs from ListItems in the header composable, the column
                    // variant of the customize area and the entry-all button; the rest is the
                    // same.
                    with(TelvanorNoteItem(title)) { Content() }
                }
                val customizeArea = item.ca
                if (customizeArea != null) {
                    lazyColumn.item(
                        key = "CustomizeArea:${customizeArea.groupId}",
                        contentType = "CustomizeArea",
                    ) {
                        with(
                            CustomizeAreaColumnItem(
                                index = selectedPosition,
                                onCustomizeAreaEdit = onAppearCustomizeArea,
                                customizeArea = customizeArea,
                                onCustomizeAreaSelect = onClickCustomizeArea,
                            ),
                        ) { Content() }
                    }
                }
                val items = item.items
                if (items.isEmpty()) {
                    lazyColumn.item(
                        key = Empty.key,
                        contentType = Empty.contentType,
                        content = TelvaNorTopComposables.ItemWithIconCLambda,
                    )
                } else {
                    // The entry-all button is shown only when at least one listed item can still be entered.
                    if (item.actionPoint.value > 0 && items.any { it.isEntryAllAvailable }) {
                        // Both tests must pass. An actionPoint of 0 hides the button even when
                        // every item is available, and a positive actionPoint hides it when none
                        // is.
                        lazyColumn.item(
                            key = EntryAllButton.key,
                            contentType = EntryAllButton.contentType,
                        ) {
                            with(ActionPointColumnItem(item, onClickEntryAll)) { Content() }
                        }
                    }
                    // The item rows come after the button, so the button sits directly under the
                    // header or customize area.
                    lazyColumn.notEnteredCategory(items, onClickEntry, onClickListItem)
                }
            }

            is TopItem.Web -> {
                val title = state.categoryTitle
                lazyColumn.item(
                    key = CategoryHeader.key,
                    contentType = CategoryHeader.contentType,
                ) {
                    with(TelvanorTextItem(title)) { Content() }
                }
                val uri = item.uri
                // The uri in the key gives each address its own row, so a new address discards the
                // old web row's remembered state.
                lazyColumn.item(
                    key = "Web:$uri",
                    contentType = "Web",
                ) {
                    WebViewScreen(uri, navigateToWebView)
                }
            }

            null -> Unit
        }
    }
}
