package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.section.DigestItemList
import com.m3.app.android.domain.braviro.BraviRoStore
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.feature.alrabex.section.SectionSelectorFlow
import com.m3.app.android.navigator.BraviRoNavigator
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.TopEopTracking
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Clinical digest section, built from the store's items flow rather than a state flow.
 */
class BraviRoSection @AssistedInject constructor(
    @Assisted topEopLogger: TopEopTracking,
    braviRoStore: BraviRoStore,
    private val braviRoNavigator: BraviRoNavigator,
    private val contentsActionCreator: ContentsActionCreator
) : TopSection, EopLogger by topEopLogger {

    override val title = "BraviRo"
    override val key = "BraviRo"

    /**
     * Eight is the value handed to SectionSelectorFlow here.
     */
    private val alraBexSection = SectionSelectorFlow(braviRoStore.items, 8)

    @Composable
    override fun hasItems(): Boolean {
        val list = alraBexSection.collectAsStateWithLifecycle(initialValue = emptyList()).value
        return list.isNotEmpty()
    }

    @Composable
    override fun render() {
        val context = LocalContext.current
        // The list starts empty until the flow emits.
        val digestList = alraBexSection.collectAsStateWithLifecycle(initialValue = emptyList()).value

        // The trailing positional null fills the next parameter of DigestItemList after onClick.
        DigestItemList(
            digestItems = digestList,
            onClickViewMore = {
                clickMore()
            },
            onClickExternalApp = {
                onClickExternalApp()
            },
            onClick = {
                onClick(it, context, braviRoNavigator, contentsActionCreator)
            },
            null,
        )
    }
}
