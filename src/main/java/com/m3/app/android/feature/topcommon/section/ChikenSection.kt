/*
 * Shows the Chiken list on the top screen and turns user actions into navigation, browsing history
 * and tracking. The store's state passes through SectionSelectorFlow. hasItems and render each
 * collect it with an empty list as the start value, so the section stays hidden while the list is
 * empty. Impressions and taps are logged by item subtype: Enquete items use an EnqueteId2, and
 * both TeikeiKigyou kinds use a TeikeiKigyouServiceId. A tap opens the item's detail URL, then
 * saves a history entry and logs the tap.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import chiken.EnqueteId2
import chiken.TeikeiKigyouServiceId
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.chiken.ChikenStore
import com.m3.app.android.domain.chiken.model.ChikenListItem
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.feature.alrabex.section.SectionSelectorFlow
import com.m3.app.android.feature.topcommon.component.section.ChikenSection as ChikenSectionComponent
import com.m3.app.android.navigator.WebUrlNavigator
import com.m3.app.shared.feature.eop.TopEopTracking
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * The tracker is the only assisted argument. The store is used only to build the section flow and
 * is not kept as a property.
 */
class ChikenSection @AssistedInject constructor(
    @Assisted private val topEopLogger: TopEopTracking,
    chikenStore: ChikenStore,
    private val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val chikenNavigator: WebUrlNavigator,
    private val contentsActionCreator: ContentsActionCreator
) : TopSection {
    override val title = "Chiken"
    override val key: String = "Chiken"

    /**
     * Seven is the value handed to SectionSelectorFlow for this section; the telvanor section uses
     * fifteen.
     */
    private val alraBexSection = SectionSelectorFlow(chikenStore.state, 7)

    @Composable
    override fun hasItems(): Boolean {
        // The section is shown only when the collected list is not empty.
        return alraBexSection.collectAsStateWithLifecycle(initialValue = emptyList()).value.isNotEmpty()
    }

    @Composable
    override fun render() {
        // Captured during composition so the click lambda can pass the current Context to the web
        // navigator.
        val context = LocalContext.current
        val chikenList = alraBexSection.collectAsStateWithLifecycle(initialValue = emptyList()).value

        // onAppearItem and onClickItem both branch on the item's subtype, because each subtype
        // wraps its id in a different tracking type.
        ChikenSectionComponent(
            items = chikenList as List<ChikenListItem>,
            onClickServiceTitle = {
                contentsActionCreator.switchTab(M3Service.CHIKEN)
                topEopLogger.tapChikenMore()
            },
            onAppearItem = { item ->
                when (item) {
                    is ChikenListItem.Enquete -> topEopLogger.viewEnqueteTitle(EnqueteId2(item.id.value))
                    is ChikenListItem.TeikeiKigyouClinicalTrial ->
                        topEopLogger.viewTeikeiKigyouTitle(TeikeiKigyouServiceId(item.id.value))
                    is ChikenListItem.TeikeiKigyouClinicalResearch ->
                        topEopLogger.viewTeikeiKigyouTitle(TeikeiKigyouServiceId(item.id.value))
                }
            },
            onClickItem = { item ->
                // The item click passes through the history action creator, unlike the telvanor
                // and digest sections.
                chikenNavigator.openWebUrl(context, item.detailUrl)
                when (item) {
                    is ChikenListItem.Enquete -> {
                        // Each history entry is keyed by the detail URL under
                        // BrowsingHistoryService.ChikenDetail, and the item's title serves as its
                        // label.
                        browsingHistoryActionCreator.saveHistory(item.title, BrowsingHistoryService.ChikenDetail(item.detailUrl))
                        topEopLogger.tapEnqueteTitle(EnqueteId2(item.id.value))
                    }
                    is ChikenListItem.TeikeiKigyouClinicalTrial -> {
                        browsingHistoryActionCreator.saveHistory(item.title, BrowsingHistoryService.ChikenDetail(item.detailUrl))
                        // Clinical trial and clinical research items share the
                        // TeikeiKigyouServiceId type, so taps on either kind are logged through
                        // tapTeikeiKigyouTitle.
                        topEopLogger.tapTeikeiKigyouTitle(TeikeiKigyouServiceId(item.id.value))
                    }
                    is ChikenListItem.TeikeiKigyouClinicalResearch -> {
                        browsingHistoryActionCreator.saveHistory(item.title, BrowsingHistoryService.ChikenDetail(item.detailUrl))
                        topEopLogger.tapTeikeiKigyouTitle(TeikeiKigyouServiceId(item.id.value))
                    }
                }
            },
        )
    }
}
