package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.pharmacisttop.PharmacistTopStore
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.WebUrlNavigator
import com.m3.app.shared.feature.eop.TopEopTracker

/**
 * Top section listing the certified pharmacist workshops from the store.
 */
class JalbeTecSection(
    private val topEopLogger: TopEopTracker,
    private val contentsActionCreator: ContentsActionCreator,
    pharmacistTopStore: PharmacistTopStore,
    private val jalbeTecNavigator: WebUrlNavigator,
) : TopSection {
    override val title: String
        get() = "JalbeTec"

    override val key: String
        get() = "JalbeTec"

    /**
     * The workshops of the store; empty until they are loaded.
     */
    private val jalbeTecItemsFlow = pharmacistTopStore.pharmacistState

    /**
     * Item clicks are logged before navigating; the title switches to the certified pharmacist
     * tab.
     */
    @Composable
    override fun render() {
        val context = LocalContext.current

        val items = jalbeTecItemsFlow.collectAsStateWithLifecycle().value

        workshopList(
            workshops = items,
            onClickServiceTitle = {
                topEopLogger.tapPharmacistTop("ninteiyakuzaishi_more")
                contentsActionCreator.switchTab(M3Service.CERTIFIED_PHARMACIST)
            },
            onAppearItem = { item ->
                topEopLogger.viewPharmacistTop("ninteiyakuzaishi_title_${item.id.value}")
            },
            onClickItem = { item ->
                topEopLogger.tapPharmacistTop("ninteiyakuzaishi_title_${item.id.value}")
                jalbeTecNavigator.openWebUrl(context, item.detailUrl)
            },
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        // The section is reported as having items only when the workshop list is not empty.
        return jalbeTecItemsFlow.collectAsStateWithLifecycle().value.isNotEmpty()
    }
}
