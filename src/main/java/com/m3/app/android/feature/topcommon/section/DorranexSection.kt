package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.dorranex.DorranexStore
import com.m3.app.android.navigator.DorranexNavigator
import com.m3.app.shared.feature.eop.TopEopTracker
import sectionui.MrkunTopList

/**
 * Top-screen section that lists Dorranex categories and routes taps to the Dorranex screens.
 */
class DorranexSection(
    topEopLogger: TopEopTracker,
    dorranexStore: DorranexStore,
    private val dorranexNavigator: DorranexNavigator,
    private val contentsActionCreator: ContentsActionCreator,
) : TopSection {
    /**
     * Kept as a TopEopTracker with no cast, unlike the sections that require an EopLogger.
     */
    private val topEopLogger: TopEopTracker = topEopLogger

    override val key: String
        get() = "Dorranex"

    override val title: String
        get() = "Dorranex"

    /**
     * Dorranex shows categories, not articles, so it is built from the store's categories flow.
     */
    private val items = dorranexStore.categories.toSectionStateFlow()

    @Composable
    override fun render() {
        val context = LocalContext.current
        val sectionItems by items.collectAsStateWithLifecycle(emptyList())
        MrkunTopList(
            sectionItems,
            {
                dorranexNavigator.transitionToDorranexHome()
            },
            {
                // Records an impression for each category as the list reports it.
                contentsActionCreator.impDorranex(content = it)
            },
            {
                dorranexNavigator.transitionToDorranexDetail(context = context, theme = it)
            },
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        val sectionItems by items.collectAsStateWithLifecycle(emptyList())
        return sectionItems.isNotEmpty()
    }
}
