package com.m3.app.android.feature.alrabex.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.ixnenix.IxnenixStore
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.WebLinkNavigator
import com.m3.app.shared.feature.eop.TopScreenTracker

/**
 * Top-screen section for Ixnenix. It shows items from the store, limited by the 4 given to
 * SectionContentsFlow, and logs title taps, impressions and item taps.
 */
class IxnenixSection(
    topEopLogger: TopScreenTracker,
    ixnenixStore: IxnenixStore,
    ixnenixNavigator: WebLinkNavigator,
    contentsActionCreator: ContentsActionCreator,
) : TopSection {
    override val key = "Ixnenix"
    override val title = "Ixnenix"
    private val eopLogger = topEopLogger
    private val navigator = ixnenixNavigator
    private val contentsActionCreator = contentsActionCreator
    /**
     * The flow is created once per section instance, so hasItems and render collect the same
     * source.
     */
    private val items = SectionContentsFlow(ixnenixStore.state, 4)

    @Composable
    override fun hasItems(): Boolean {
        // Starts from an empty list until the flow emits, so the section reports no items at first
        // and while collection is stopped by the lifecycle.
        return items.collectAsStateWithLifecycle(emptyList()).value.isNotEmpty()
    }

    @Composable
    override fun render() {
        val context = LocalContext.current
        val state = items.collectAsStateWithLifecycle(emptyList())
        IxnenixSectionUi.Section(
            items = state.value,
            onClickServiceTitle = {
                eopLogger.logClickServiceTitle()
                navigator.openTop()
            },
            onAppearItem = { item ->
                eopLogger.logImpression(item)
            },
            onClickItem = { item ->
                contentsActionCreator.read(item)
                navigator.open(context, item)
            }
        )
    }
}
