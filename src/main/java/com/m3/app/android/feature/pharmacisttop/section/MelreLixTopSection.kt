/*
 * Builds a top-screen section from the pharmacist top store's search state and hands the collected
 * list to ServiceList. A title tap logs a fixed label and switches to the pharmacist career first
 * tab. An item shown or tapped is logged under a label built from its source and content ids, and
 * a tap also opens its detail URL. Both render and hasItems collect the same flow on their own.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.pharmacisttop.PharmacistTopStore
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.WebUrlNavigator
import com.m3.app.shared.feature.eop.TopEopTracker

class MelreLixTopSection(
    private val topEopLogger: TopEopTracker,
    private val contentsActionCreator: ContentsActionCreator,
    pharmacistTopStore: PharmacistTopStore,
    private val melreLixNavigator: WebUrlNavigator,
) : TopSection {
    override val key: String = "MelreLix"

    override val title: String = "MelreLix"

    /**
     * The pharmacist career first contents of the store.
     */
    private val topListState = pharmacistTopStore.searchState

    @Composable
    override fun render() {
        // The context is read here during composition because LocalContext cannot be read inside
        // the later click lambda. The lambda captures it for the navigator.
        val context = LocalContext.current

        // Collection runs only while the lifecycle is at least started, and each new list from the
        // store recomposes this section.
        val content by topListState.collectAsStateWithLifecycle()
        // Both tap handlers log before acting, so the tap is recorded even if the tab switch or
        // the URL navigation fails.
        ServiceList(
            contents = content,
            onClickServiceTitle = {
                topEopLogger.tapPharmacistTop("pcareer1st_more")
                contentsActionCreator.switchTab(M3Service.PHARMACIST_CAREER_FIRST)
            },
            onAppearItem = { item -> topEopLogger.viewPharmacistTop(item.eopLabel()) },
            onClickItem = { item ->
                topEopLogger.tapPharmacistTop(item.eopLabel())
                melreLixNavigator.openWebUrl(context, item.detailUrl)
            },
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        // This gathers its own state from the same flow, so it reports false until the store has
        // contents.
        return topListState.collectAsStateWithLifecycle().value.isNotEmpty()
    }
}

/**
 * The row's label: the source and the content id, padded with zeros to six digits
 * ("pcareer1st_0_title_2_000042").
 */
private fun domain.pharmacisttop.model.PharmacistTopMelreLixContent.eopLabel(): String =
    "pcareer1st_0_title_${contentSourceId.value}_${contentId.value.toString().padStart(6, '0')}"
