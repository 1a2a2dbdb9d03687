/*
 * Builds the career block of the top screen from a flow taken from the career store, and connects
 * its clicks to navigation, tab switching and tracking. Both hasItems and render collect that same
 * flow with lifecycle awareness, starting from an empty list. Drawing is handed to
 * JobPositionsSection. A title click switches to the career tab and then logs. An item click opens
 * the position as a web link tagged with the top launcher.
 */
package com.m3.app.android.feature.alrabex.section

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import career.model.CareerListItem
import com.m3.app.android.domain.career.CareerStore
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.WebLinkNavigator
import com.m3.app.shared.feature.eop.TopScreenTracker

/**
 * Top-screen section for career listings: the first two job positions of the top category;
 * clicks on the section title are logged under this section's title.
 */
class CareerSection(
    private val topEopLogger: TopScreenTracker,
    careerStore: CareerStore,
    private val careerNavigator: WebLinkNavigator,
    private val contentsActionCreator: ContentsActionCreator,
) : TopSection {
    override val key = "Career"
    /**
     * The title is also the label sent to logClickServiceTitle, so changing it changes the tracked
     * value.
     */
    override val title = "Career"

    /**
     * Built once per section instance, so every collection in hasItems and render reads this one
     * flow.
     */
    private val careerState = careerStore.categories.inTop2Career()

    @Composable
    override fun hasItems(): Boolean {
        // Starts from an empty list, so before the first emission the section reports no items.
        val categories by careerState.collectAsStateWithLifecycle(emptyList())
        return categories.isNotEmpty()
    }

    @Composable
    override fun render() {
        // Read here because the click lambda runs outside composition, where LocalContext cannot
        // be read.
        val context = LocalContext.current
        val categories by careerState.collectAsStateWithLifecycle(emptyList())
        JobPositionsSection(
            jobPositions = categories,
            onClickServiceTitle = {
                contentsActionCreator.switchTab(M3Service.CAREER)
                topEopLogger.logClickServiceTitle(title)
            },
            onAppearItem = {},
            onClickItem = { jobPosition -> onClickJobPosition(context, jobPosition) }
        )
    }

    /** Opens the job position's page. */
    private fun onClickJobPosition(context: Context, careerListItem: CareerListItem.JobPosition) {
        careerNavigator.openWebLink(context, careerListItem, LauncherId.Top)
    }
}
