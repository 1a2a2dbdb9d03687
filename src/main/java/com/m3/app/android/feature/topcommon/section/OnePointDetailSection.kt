/*
 * Lists the one-point details of the store's Top category as a top-screen section. The items flow
 * picks the first category whose id is Top and keeps only its OnePointDetail entries, dropping
 * other kinds of list item. hasItems and render each collect that flow, starting from an empty
 * list. render passes the list to the section component. Tapping the title switches to the
 * ONE_POINT_DETAIL tab, and an appearing item is logged as viewed. A tap opens the detail screen
 * over the whole list and then logs the tap.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cytevan.detail.OnePointDetailId
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem
import com.m3.app.android.domain.onepointdetail.OnePointDetailStore
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.feature.topcommon.component.section.OnePointDetailSection as OnePointDetailSectionComponent
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.shared.feature.eop.TopEopTracker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Top-screen section for one-point details: those of the store's top category; the tracker is
 * supplied per instance through the factory, other dependencies by injection.
 */
class OnePointDetailSection
    @AssistedInject
    constructor(
        @Assisted private val topEopLogger: TopEopTracker,
        onePointDetailStore: OnePointDetailStore,
        private val onePointDetailNavigator: ContentNavigator,
        private val contentsActionCreator: ContentsActionCreator,
    ) : TopSection {
        // A missing Top category gives an empty list, because orEmpty runs before the filter.
        private val items: Flow<List<OnePointDetailListItem.OnePointDetail>> =
            onePointDetailStore.items.map { categories ->
                categories.firstOrNull { it.id == OnePointDetailCategoryId.Top }?.items.orEmpty()
                    .filterIsInstance<OnePointDetailListItem.OnePointDetail>()
            }

        override val key: String = KEY

        override val title: String = "OnePointDetail"

        // hasItems gathers its own state from the flow, so it reads false before the first
        // emission and whenever the Top category holds no one-point details.
        @Composable
        override fun hasItems(): Boolean = items.collectAsStateWithLifecycle(emptyList()).value.isNotEmpty()

        @Composable
        override fun render() {
            val context = LocalContext.current
            val items by items.collectAsStateWithLifecycle(emptyList())
            // In the click callback the index comes from indexOf on the list collected in this
            // composition, so tapping the second of three items passes index 1. Each parameter
            // carries the item's id and alreadyRead flag, and the performance parameter names the
            // Top category by its value.
            OnePointDetailSectionComponent(
                items = items,
                onClickServiceTitle = {
                    contentsActionCreator.switchTab(M3Service.ONE_POINT_DETAIL)
                },
                onAppearItem = { onePoint ->
                    topEopLogger.viewOnePointDetail(OnePointDetailId(onePoint.id.value))
                },
                onClickItem = { onePoint ->
                    // The detail pages through the section's items, starting at the tapped one.
                    onePointDetailNavigator.openOnePointDetail(
                        context,
                        items.map { OnePointDetailDetailParameter(OnePointDetailEDetailId(it.id.value), it.alreadyRead) },
                        items.indexOf(onePoint),
                        ProjectPerformanceParameter("m3comapp_1_1", "category_" + OnePointDetailCategoryId.Top.value),
                        LauncherId.Top,
                    )
                    topEopLogger.tapOnePointDetail(OnePointDetailId(onePoint.id.value))
                },
            )
        }

        companion object {
            private const val KEY = "OnePointDetail"
        }
    }
