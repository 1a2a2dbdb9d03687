package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.section.ItemList
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.chiken.ChikenStore
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.feature.alrabex.section.SectionSelectorFlow
import com.m3.app.android.navigator.WebUrlNavigator
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.TopEopTracking
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Chiken section; clicks are routed through the URL navigator and also record browsing history.
 */
class ChikenSection @AssistedInject constructor(
    @Assisted topEopLogger: TopEopTracking,
    chikenStore: ChikenStore,
    private val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val chikenNavigator: WebUrlNavigator,
    private val contentsActionCreator: ContentsActionCreator
) : TopSection, EopLogger by topEopLogger {
    override val title = "Chiken"
    override val key: String = "Chiken"

    /**
     * Seven is the value handed to SectionSelectorFlow for this section; the telvanor section uses
     * fifteen.
     */
    private val alraBexSection = SectionSelectorFlow(chikenStore.state, 7)

    @Composable
    override fun hasItems(): Boolean {
        // The list is empty until the first emission, so the section is hidden at first.
        return alraBexSection.collectAsStateWithLifecycle(initialValue = emptyList()).value.isNotEmpty()
    }

    @Composable
    override fun render() {
        val context = LocalContext.current
        val chikenList = alraBexSection.collectAsStateWithLifecycle(initialValue = emptyList()).value

        // The item click passes the history action creator, unlike the telvanor and digest sections.
        ItemList(
            items = chikenList,
            onClickViewMore = {
                clickMore()
            },
            onClickExternalApp = {
                onClickExternalApp()
            },
            onClick = {
                onClick(it, context, chikenNavigator, contentsActionCreator, browsingHistoryActionCreator)
            }
        )
    }
}
