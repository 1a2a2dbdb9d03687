package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.elvarex.ElvaRexStore
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.TopEopTracking
import sectionui.MembersMediaList

class ElvaRexSection(
    topEopLogger: TopEopTracking,
    elvaRexStore: ElvaRexStore,
    private val elvaRexNavigator: ArticleNavigator,
    private val contentsActionCreator: ContentsActionCreator,
) : TopSection {
    /**
     * The cast throws ClassCastException if the tracker passed in is not also an EopLogger.
     */
    private val topEopLogger: EopLogger = topEopLogger as EopLogger

    override val key: String
        get() = "ElvaRex"

    override val title: String
        get() = "ElvaRex"

    /**
     * One shared flow backs both render and hasItems, so they see the same item list.
     */
    private val items = elvaRexStore.items.toSectionStateFlow()

    @Composable
    override fun render() {
        val context = LocalContext.current
        // Starts from an empty list until the store emits, so the list renders with no items at
        // first.
        val sectionItems by items.collectAsStateWithLifecycle(emptyList())
        MembersMediaList(
            sectionItems,
            {
                // Opens the full list, reusing this section's title.
                elvaRexNavigator.transitionToList(title = title)
            },
            { elvaRex ->
                contentsActionCreator.impArticle(content = elvaRex.article)
            },
            { elvaRex ->
                elvaRexNavigator.transitionToArticle(
                    context = context,
                    article = elvaRex.article,
                )
            },
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        val sectionItems by items.collectAsStateWithLifecycle(emptyList())
        return sectionItems.isNotEmpty()
    }
}
