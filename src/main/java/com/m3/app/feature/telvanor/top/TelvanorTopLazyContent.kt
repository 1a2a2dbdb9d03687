package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ColoredDivider
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import com.m3.app.android.domain.telvanor.model.TelvanorTopCategorySection
import com.m3.app.android.feature.common.compose.modifier.onAppear

/**
 * Builds the rows of the telvanor top list; it is passed directly as the LazyColumn content lambda,
 * so every recomposition of the caller re-runs invoke and rebuilds the row list from the current
 * state. The web page tab is not a list (TelvanorTopContent draws it).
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
    private val onAppearKey: Int,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // Each TopItem variant yields its own row layout; a null item adds no rows, leaving an
        // empty list under any loading indicator.
        when (val item = state.item) {
            is TopItem.Top -> {
                // Announcements come first, one customize area each.
                item.announcements.forEach { announcement ->
                    lazyColumn.item(
                        key = "${AnnouncementsSection.name}:${announcement.groupId}",
                        contentType = AnnouncementsSection.route,
                    ) {
                        customizeAreaRow(announcement)
                    }
                }
                val campaigns = item.campaigns
                val bottomSection = item.bottomSection
                val banner = item.recommendedConferenceInHouseBanner
                val topSection = item.topSection
                // The empty message replaces all four sections only when every one of them is
                // absent; a single present section suppresses it.
                if (topSection == null && banner == null && bottomSection == null && campaigns.isEmpty()) {
                    lazyColumn.item(key = Empty.key, contentType = Empty.contentType, content = TelvaNorTopComposables.ItemWithIconLambda)
                    return
                }
                // Section order is fixed: top section, in-house banner, bottom section, then
                // campaigns.
                if (topSection != null) {
                    lazyColumn.item(key = TopSection.key, contentType = TopSection.contentType) {
                        sectionRows(topSection)
                    }
                }
                if (banner != null) {
                    lazyColumn.item(
                        key = RecommendedConferenceInHouseBanner.key,
                        contentType = RecommendedConferenceInHouseBanner.contentType,
                    ) {
                        com.m3.app.android.feature.common.compose.component.InHouseBanner(
                            inHouseBanner = banner,
                            onClick = { onClickInHouseBanner(banner) },
                            modifier = Modifier.padding(16.dp),
                            onAppear = { onAppearInHouseBanner(banner) },
                        )
                    }
                }
                if (bottomSection != null) {
                    lazyColumn.item(key = BottomSectionKey.name, contentType = BottomSectionKey.route) {
                        sectionRows(bottomSection)
                    }
                }
                campaigns.forEach { campaign ->
                    lazyColumn.item(
                        key = "${CampaignSection.key}:${campaign.groupId}",
                        contentType = CampaignSection.contentType,
                    ) {
                        customizeAreaRow(campaign)
                    }
                }
            }

            is TopItem.ListItems -> {
                lazyColumn.item(key = CategoryHeader.key, contentType = CategoryHeader.contentType) {
                    TelvanorTopSectionHeader(title = state.categoryTitle)
                }
                item.ca?.let { customizeArea ->
                    lazyColumn.item(key = "CustomizeArea:${customizeArea.groupId}", contentType = "CustomizeArea") {
                        customizeAreaRow(customizeArea)
                    }
                }
                // With no items only the empty message is shown; the title and customize area rows
                // above still render.
                if (item.items.isEmpty()) {
                    lazyColumn.item(key = Empty.key, contentType = Empty.contentType, content = TelvaNorTopComposables.ItemWithIconBLambda)
                } else {
                    lazyColumn.listItemsCategory(item.items, onClickEntry, onClickListItem)
                }
            }

            is TopItem.NotEntered -> {
                lazyColumn.item(key = CategoryHeader.key, contentType = CategoryHeader.contentType) {
                    TelvanorTopSectionHeader(title = state.categoryTitle)
                }
                item.ca?.let { customizeArea ->
                    lazyColumn.item(key = "CustomizeArea:${customizeArea.groupId}", contentType = "CustomizeArea") {
                        customizeAreaRow(customizeArea)
                    }
                }
                if (item.items.isEmpty()) {
                    lazyColumn.item(key = Empty.key, contentType = Empty.contentType, content = TelvaNorTopComposables.ItemWithIconCLambda)
                } else {
                    // The entry-all button is shown only when some listed conference can be
                    // entered with the others.
                    if (item.items.any { it.isEntryAllAvailable }) {
                        lazyColumn.item(key = EntryAllButton.key, contentType = EntryAllButton.contentType) {
                            ActionPointSection(
                                maxActionPoint = item.actionPoint,
                                onClickAllEntry = onClickEntryAll,
                                modifier = Modifier.fillMaxWidth().padding(16.dp),
                            )
                        }
                    }
                    lazyColumn.notEnteredCategory(item.items, onClickEntry, onClickListItem)
                }
            }

            // The web page is drawn outside the list; a null item contributes no rows.
            is TopItem.Web, null -> Unit
        }
    }

    @androidx.compose.runtime.Composable
    private fun customizeAreaRow(customizeArea: CustomizeArea) {
        com.m3.app.android.feature.common.compose.component.CustomizeArea(
            customizeArea = customizeArea,
            onClick = { onClickCustomizeArea(customizeArea) },
            modifier = Modifier.onAppear(key = onAppearKey) { onAppearCustomizeArea(customizeArea) },
        )
    }

    /** A recommendation of the top category: its title, then its conference. */
    @androidx.compose.runtime.Composable
    private fun sectionRows(section: TelvanorTopCategorySection) {
        Column {
            TelvanorTopSectionHeader(title = section.title)
            ItemRow(
                item = section.item,
                onClickEntry = { onClickEntry(section.item) },
                onClickItem = { onClickListItem(section.item) },
                modifier = Modifier,
            )
            ColoredDivider(modifier = Modifier.padding(start = 16.dp))
        }
    }
}
