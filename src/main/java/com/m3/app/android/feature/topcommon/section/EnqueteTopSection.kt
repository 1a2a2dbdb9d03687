package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.enquete.EnqueteStore
import com.m3.app.android.feature.alrabex.section.SectionSelectorFlow
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMessageListDeferredAction
import com.m3.app.android.feature.valvaro.testpremiumlp.ValvaRoTestPremiumLpLambda
import com.m3.app.android.feature.pharmacistcommunity.top.TopEventHandler
import com.m3.app.android.navigator.EntryUrlNavigator
import com.m3.app.shared.feature.eop.TopEopLogger
import com.m3.app.shared.feature.eop.TopEopTracking
import sections.EnqueteItemList

/**
 * Top-screen section for Enquete items, read through a SectionSelectorFlow on the store state.
 */
class EnqueteTopSection(
    topEopLogger: TopEopTracking,
    enqueteStore: EnqueteStore,
    val enqueteNavigator: EntryUrlNavigator,
    val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    val contentsActionCreator: ContentsActionCreator,
) : TopSection {
    override val title: String = "Enquete"

    override val key: String = "Enquete"
    val topEopLogger: TopEopLogger = topEopLogger as TopEopLogger
    /**
     * Selector mode 9 picks the Enquete slice; Lifestyle uses 10 and ValreVex 11.
     */
    val enqueteItems: SectionSelectorFlow = SectionSelectorFlow(enqueteStore.state, 9)

    @Composable
    override fun render() {
        val context = LocalContext.current
        // The flow is collected with an empty list as its starting value, so the first frame draws
        // no items, and the result is cast to List<*>.
        val value = enqueteItems.collectAsStateWithLifecycle(initialValue = emptyList<Any?>()).value as List<*>
        EnqueteItemList(
            value,
            remember(this) { DorranexMessageListDeferredAction(21, this) },
            remember(this) { TopEventHandler(16, this) },
            remember(this, context) {
                // This handler is keyed on context as well as this, so a new one is made when the
                // context changes; mode 26 is unique to this section.
                ValvaRoTestPremiumLpLambda(
                    this,
                    26,
                    context
                )
            },
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        // This must use the same initial value as render(), so that the section counts as empty
        // until the first emission.
        return (enqueteItems.collectAsStateWithLifecycle(initialValue = emptyList<Any?>()).value as List<*>).isNotEmpty()
    }
}
