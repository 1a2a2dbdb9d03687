/*
 * Turns the Dorranex store's category stream into comment-item rows and renders them as one
 * top-screen section. render and hasItems each collect the same items flow on their own, and each
 * starts from an empty list until the store emits. A row tap hands the whole current row list and
 * the tapped position to the navigator. A title tap switches the content tab to Dorranex.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.dorranex.DorranexStore
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.topcommon.component.section.CommentItemView
import com.m3.app.android.feature.topcommon.component.section.toCommentItemView
import com.m3.app.android.navigator.DorranexNavigator
import com.m3.app.shared.feature.eop.TopEopTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.m3.app.android.feature.topcommon.component.section.DorranexSection as DorranexSectionComponent

/**
 * Top-screen section that lists the messages of the first Dorranex category and routes taps to
 * the Dorranex screens.
 */
class DorranexSection(
    topEopLogger: TopEopTracker,
    private val dorranexStore: DorranexStore,
    private val dorranexNavigator: DorranexNavigator,
    private val contentsActionCreator: ContentsActionCreator,
) : TopSection {
    private val topEopLogger: TopEopTracker = topEopLogger

    /**
     * key and title return the same fixed string.
     */
    override val key: String
        get() = "Dorranex"

    override val title: String
        get() = "Dorranex"

    /**
     * The message rows of the store's first category; other list items (headers, profiles,
     * enquetes) are not shown here.
     */
    private val items: Flow<List<CommentItemView>> = dorranexStore.categories.map { categories ->
        categories.firstOrNull()?.messages.orEmpty().mapNotNull { item ->
            when (item) {
                is DorranexListItem.EDetailMessage -> item.toCommentItemView()
                is DorranexListItem.VDetailMessage -> item.toCommentItemView()
                else -> null
            }
        }
    }

    @Composable
    override fun render() {
        val context = LocalContext.current
        // Collection is lifecycle-aware, so it pauses while the lifecycle is below STARTED, and
        // the section shows zero rows before the first emission.
        val sectionItems by items.collectAsStateWithLifecycle(emptyList())
        // initialIndex comes from indexOf, which uses equality and returns the first match. For
        // example, if equal rows sit at 0 and 2, a tap on row 2 opens the detail at index 0.
        // onAppearItem does nothing here, so no view events are sent for these rows.
        DorranexSectionComponent(
            items = sectionItems,
            onClickServiceTitle = {
                contentsActionCreator.switchTab(M3Service.DORRANEX)
            },
            onAppearItem = {},
            onClickItem = { item ->
                // The detail pages through the shown messages, starting at the tapped one.
                dorranexNavigator.openDorranexMessageDetail(
                    context = context,
                    parameters = sectionItems.map { it.parameter },
                    initialIndex = sectionItems.indexOf(item),
                    projectPerformanceParameter = ProjectPerformanceParameter(),
                    categoryId = null,
                    launcherId = LauncherId.Top,
                )
            },
        )
    }

    /**
     * Subscribes to items separately from render, so the answer can differ briefly while one
     * collector has emitted and the other has not.
     */
    @Composable
    override fun hasItems(): Boolean {
        val sectionItems by items.collectAsStateWithLifecycle(emptyList())
        // An empty first category, or no category at all, gives false.
        return sectionItems.isNotEmpty()
    }
}
