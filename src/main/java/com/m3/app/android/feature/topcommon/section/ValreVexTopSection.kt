package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.valrevex.ValreVexStore
import com.m3.app.android.feature.alrabex.section.SectionSelectorFlow
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMessageListDeferredAction
import com.m3.app.android.feature.valvaro.testpremiumlp.ValvaRoTestPremiumLpLambda
import com.m3.app.android.feature.pharmacistcommunity.top.TopEventHandler
import com.m3.app.android.navigator.EmptyNavigator
import com.m3.app.shared.feature.eop.TopEopLogger
import com.m3.app.shared.feature.eop.TopEopTracking
import sections.MedicalCooperationSection

/**
 * Top-screen section for ValreVex items; its navigator is typed as EmptyNavigator.
 */
class ValreVexTopSection(
    topEopLogger: TopEopTracking,
    valreVexStore: ValreVexStore,
    val valreVexNavigator: EmptyNavigator,
    val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    val contentsActionCreator: ContentsActionCreator,
) : TopSection {
    override val key: String = "ValreVex"
    override val title: String = "ValreVex"

    /**
     * The logger passed in must be a TopEopLogger at runtime, or construction throws
     * ClassCastException.
     */
    val topEopLogger: TopEopLogger = topEopLogger as TopEopLogger
    /**
     * Selector mode 11 picks the ValreVex slice of the store state.
     */
    val valreVexItems: SectionSelectorFlow =
        SectionSelectorFlow(valreVexStore.state, 11)

    @Composable
    override fun render() {
        val context = LocalContext.current
        // Starts from an empty list, so nothing is drawn until the selector emits; the cast
        // assumes the selector emits a List.
        val value = valreVexItems.collectAsStateWithLifecycle(initialValue = emptyList<Any?>()).value as List<*>
        MedicalCooperationSection(
            value,
            remember(this) { DorranexMessageListDeferredAction(23, this) },
            remember(this) { TopEventHandler(18, this) },
            remember(this, context) {
                // Mode 28 selects this section's handler; keying on context rebuilds it after a
                // configuration change.
                ValvaRoTestPremiumLpLambda(
                    this,
                    28,
                    context
                )
            },
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        // Mirrors render() so that hasItems and the rendered list agree on emptiness.
        return (valreVexItems.collectAsStateWithLifecycle(initialValue = emptyList<Any?>()).value as List<*>).isNotEmpty()
    }
}
