package com.m3.app.android.feature.alrabex.section

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import career.model.CareerListItem
import com.m3.app.android.domain.career.CareerStore
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.WebLinkNavigator
import com.m3.app.shared.feature.eop.TopScreenTracker

/**
 * Top-screen section for career listings; clicks on the section title are logged under this
 * section's title.
 */
class CareerSection(
    private val topEopLogger: TopScreenTracker,
    careerStore: CareerStore,
    private val careerNavigator: WebLinkNavigator,
    private val contentsActionCreator: ContentsActionCreator,
) : TopSection {
    override val key = "Career"
    override val title = "Career"

    /**
     * Selector index 0 for this section; ClinicSection uses 1 with its own store's categories.
     */
    private val careerState = SectionSelectorFlow(careerStore.categories, 0)

    @Composable
    override fun hasItems(): Boolean {
        // Starts from an empty list, so the section reports no items until the flow first emits.
        val categories by careerState.collectAsStateWithLifecycle(emptyList())
        return categories.isNotEmpty()
    }

    @Composable
    override fun render() {
        val context = LocalContext.current
        // Collected again here with the same empty initial value, so render and hasItems see the
        // same list.
        val categories by careerState.collectAsStateWithLifecycle(emptyList())
        JobPositionsSection(
            jobPositions = categories,
            onClickServiceTitle = { topEopLogger.logClickServiceTitle(title) },
            onAppearItem = {},
            onClickItem = { jobPosition -> onClickJobPosition(context, jobPosition) }
        )
    }

    private fun onClickJobPosition(context: Context, careerListItem: CareerListItem.JobPosition) {
    }
}
