/*
 * Renders the BraviRo section of the top screen from the store's items and links each user action
 * to navigation and tracking. The items flow passes through SectionSelectorFlow. The result is
 * collected twice. hasItems collects it to decide whether the section appears, and render collects
 * it to draw the list. Both collections start from an empty list until a value arrives. A tap on
 * the service title switches tabs. Item impressions and taps are logged through the assisted
 * TopEopTracking, and an item tap also opens that item's detail screen.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.pellaria.BraviRoArticleId
import app.pellaria.BraviRoPaperId
import app.pellaria.ItemId
import app.pellaria.NewsCategoryId2
import com.m3.app.android.domain.braviro.BraviRoStore
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoListItem
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.feature.alrabex.section.SectionSelectorFlow
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.topcommon.component.section.BraviRoSection as BraviRoSectionComponent
import com.m3.app.android.navigator.BraviRoNavigator
import com.m3.app.shared.feature.eop.TopEopTracking
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Clinical digest (BraviRo) section: the items of the store's first category; a tap opens the
 * item's detail.
 */
class BraviRoSection @AssistedInject internal constructor(
    @Assisted private val topEopLogger: TopEopTracking,
    braviRoStore: BraviRoStore,
    private val braviRoNavigator: BraviRoNavigator,
    private val contentsActionCreator: ContentsActionCreator
) : TopSection {
    override val title = "BraviRo"

    override val key = "BraviRo"

    /**
     * Built once per section instance, so hasItems and render collect the same flow.
     */
    private val alraBexSection = SectionSelectorFlow(braviRoStore.items, 8)

    @Composable
    override fun hasItems(): Boolean {
        val list = alraBexSection.collectAsStateWithLifecycle(initialValue = emptyList()).value
        // Only the emptiness of the collected list decides whether the section is shown.
        return list.isNotEmpty()
    }

    @Composable
    override fun render() {
        // Read during composition so the click lambda can pass the current Context to the
        // navigator.
        val context = LocalContext.current
        val digestList = alraBexSection.collectAsStateWithLifecycle(initialValue = emptyList()).value
        // Every item event builds its tracking id with eopItemId and wraps the item's raw news
        // category value in NewsCategoryId2.Unknown. On a tap, the detail screen is opened before
        // the tap is logged.
        BraviRoSectionComponent(
            items = digestList as List<BraviRoListItem>,
            onClickServiceTitle = {
                contentsActionCreator.switchTab(M3Service.CLINICAL_DIGEST)
                topEopLogger.tapClinicalMore()
            },
            onAppearItem = { item ->
                topEopLogger.viewBraviRoTitle(eopItemId(item.id), NewsCategoryId2.Unknown(item.newsCategoryId.value))
            },
            onClickItem = { item ->
                braviRoNavigator.openBraviRoDetail(context, item.id, LauncherId.Top)
                topEopLogger.tapBraviRoTitle(eopItemId(item.id), NewsCategoryId2.Unknown(item.newsCategoryId.value))
            },
        )
    }

    /** The item's id as the shared EOP logs it: an article or a paper id of the same number. */
    private fun eopItemId(itemId: BraviRoItemId): ItemId = when (itemId) {
        is BraviRoItemId.Article -> BraviRoArticleId(itemId.value)
        is BraviRoItemId.Paper -> BraviRoPaperId(itemId.value)
    }
}
