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
import com.m3.app.android.navigator.SelectNavigator
import com.m3.app.shared.feature.eop.TopEopTracking
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import selecteop.ContentId
import app.select.model.SelectItem
import selectmodel.SelectItemMapper
import app.select.model.SelectListItem
import topsectionui.ItemList

/**
 * Top-screen section for Select items; the tracker is supplied per instance through the factory.
 */
class SelectSection
    @AssistedInject
    constructor(
        @Assisted private val topEopLogger: TopEopTracking,
        selectStore: SelectStore,
        private val selectNavigator: SelectNavigator,
        private val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
        private val contentsActionCreator: ContentsActionCreator,
    ) : TopSection {
        private val items: Flow<List<SelectListItem>> =
            selectStore.state.map { it.items }

        override val key: String = KEY

        override val title: String = "Select"

        // False until the store emits a non-empty list, because collection starts from an empty
        // list.
        @Composable
        override fun hasItems(): Boolean = items.collectAsStateWithLifecycle(emptyList()).value.isNotEmpty()

        @Composable
        override fun render() {
            val context = LocalContext.current
            val items by items.collectAsStateWithLifecycle(emptyList())
            ItemList(
                items = items,
                onMoreClick = {
                    contentsActionCreator.selectContents(key)
                },
                onVisibleItem = { selectListItem ->
                    topEopLogger.viewSelectCategory(
                        SelectItemMapper.toCategoryIdValue(SelectItem.CategoryAll),
                        ContentId(selectListItem.id),
                    )
                },
                onItemClick = { selectListItem ->
                    selectNavigator.openWebPage(context, selectListItem, launcherId = LauncherId.Top)
                    topEopLogger.tapSelectCategory(
                        SelectItemMapper.toCategoryIdValue(SelectItem.CategoryAll),
                        ContentId(selectListItem.id),
                    )
                    browsingHistoryActionCreator.record(
                        selectListItem.title,
                        BrowsingHistoryService.SelectDetail(selectListItem.detailUrl),
                    )
                },
            )
        }

        companion object {
            /**
             * Passed to selectContents from the "more" action, so it must match the contents key.
             */
            private const val KEY = "Select"
        }
    }
