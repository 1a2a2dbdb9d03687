package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.onepointdetail.OnePointDetailStore
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.shared.feature.eop.TopEopTracker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.cytevan.detail.OnePointDetailId
import topsectionui.OnePointDetailList

/**
 * Top-screen section for one-point details; the tracker is supplied per instance through the
 * factory, other dependencies by injection.
 */
class OnePointDetailSection
    @AssistedInject
    constructor(
        @Assisted private val topEopLogger: TopEopTracker,
        onePointDetailStore: OnePointDetailStore,
        private val onePointDetailNavigator: ContentNavigator,
        private val contentsActionCreator: ContentsActionCreator,
    ) : TopSection {
        // Only the item list of the store state is exposed, so the section reacts to that list
        // alone.
        private val items: Flow<List<OnePointDetailListItem.OnePointDetail>> =
            onePointDetailStore.state.map { it.items }

        override val key: String = KEY

        override val title: String = "OnePointDetail"

        // Collects its own copy of the flow starting from an empty list, so this reports false
        // until the store emits a non-empty list.
        @Composable
        override fun hasItems(): Boolean = items.collectAsStateWithLifecycle(emptyList()).value.isNotEmpty()

        @Composable
        override fun render() {
            val context = LocalContext.current
            // Starts empty on first composition; the list shows nothing until the store emits.
            val items by items.collectAsStateWithLifecycle(emptyList())
            // The "more" action selects contents by this section's key, so the key must match what
            // the contents side expects.
            OnePointDetailList(
                items = items,
                onMoreClick = {
                    contentsActionCreator.selectContents(key)
                },
                onVisibleItem = { onePoint ->
                    topEopLogger.viewOnePointDetail(OnePointDetailId(onePoint.onePointId))
                },
                onItemClick = { onePoint ->
                    onePointDetailNavigator.openOnePointDetail(
                        context = context,
                        itemIds = listOf(OnePointDetailDetailParameter(onePoint.onePointId, onePoint.url)),
                        topIndex = 0,
                        parameter = ProjectPerformanceParameter("m3comapp_1_1", "category_" + OnePointDetailCategoryId.Top.value),
                        launcherId = LauncherId.Top,
                    )

                    topEopLogger.tapOnePointDetail(OnePointDetailId(onePoint.onePointId))
                },
            )
        }

        companion object {
            /**
             * Also used as the selectContents argument; changing it changes which contents are
             * selected.
             */
            private const val KEY = "OnePointDetail"
        }
    }
