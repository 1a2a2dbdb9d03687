/*
 * Lists the items of the first category in the select store as a top-screen section. hasItems and
 * render both collect the mapped items flow, starting from an empty list. render passes the items
 * to the section component. Tapping the title switches to the SELECT tab and logs a more-tap, and
 * an appearing item is logged as viewed under category 0. A tapped item opens its web page with
 * the Top launcher id and logs the tap under the same category. It is then saved to browsing
 * history with its title and detail URL.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.select.SelectStore
import com.m3.app.android.navigator.WebNavigator
import com.m3.app.android.domain.common.M3Service
import com.m3.app.shared.feature.eop.TopEopTracking
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import category.CategoryIdValue
import category.ContentId
import app.select.model.SelectListItem
import com.m3.app.android.feature.topcommon.component.section.SelectSection as SelectSectionComponent

class SelectSection
    @AssistedInject
    constructor(
        @Assisted private val topEopLogger: TopEopTracking,
        selectStore: SelectStore,
        private val selectNavigator: WebNavigator,
        private val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
        private val contentsActionCreator: ContentsActionCreator,
    ) : TopSection {
        private val items: Flow<List<SelectListItem>> =
            // The section shows the first category's items (the store's top category).
            selectStore.categories.map { categories -> categories.firstOrNull()?.items.orEmpty() }

        override val key: String = KEY

        override val title: String = "Select"

        // Returns false before the flow first emits, and also when there are no categories or the
        // first one has no items.
        @Composable
        override fun hasItems(): Boolean = items.collectAsStateWithLifecycle(emptyList()).value.isNotEmpty()

        @Composable
        override fun render() {
            // The context is read during composition so the click callback can hand it to the web
            // navigator.
            val context = LocalContext.current
            val items by items.collectAsStateWithLifecycle(emptyList())
            // Views and taps are logged with the TOP_CATEGORY_ID constant and the item's id, so
            // the logged category never comes from the store.
            SelectSectionComponent(
                items = items,
                onClickServiceTitle = {
                    contentsActionCreator.switchTab(M3Service.SELECT)
                    topEopLogger.tapSelectMore()
                },
                onAppearItem = { selectListItem ->
                    topEopLogger.viewSelectCategory(
                        CategoryIdValue(TOP_CATEGORY_ID),
                        ContentId(selectListItem.id.value),
                    )
                },
                onClickItem = { selectListItem ->
                    selectNavigator.openWebPage(context, selectListItem, launcherId = LauncherId.Top)
                    topEopLogger.tapSelectCategory(
                        CategoryIdValue(TOP_CATEGORY_ID),
                        ContentId(selectListItem.id.value),
                    )
                    browsingHistoryActionCreator.saveHistory(
                        selectListItem.title,
                        BrowsingHistoryService.SelectDetail(selectListItem.detailUrl),
                    )
                },
            )
        }

        companion object {
            private const val KEY = "Select"

            /** The id of the top category (SelectCategoryId.Top) that the section's items come from. */
            private const val TOP_CATEGORY_ID = 0
        }
    }
