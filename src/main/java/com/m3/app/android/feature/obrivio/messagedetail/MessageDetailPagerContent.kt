/*
 * Composes the ObrivioMessage for one pager page from the shared state, using the page index to
 * pick its detail parameter.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import android.view.View
import androidx.compose.runtime.Composable
import com.m3.app.android.domain.customizearea.HasDetailUrl

@Composable
fun MessageDetailPagerContent(
    page: Int,
    state: ObrivioMessageDetailContract.ObrivioMessageDetailState,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (Throwable) -> Unit,
) {
    // Only the page that is currently shown gets composed.
    if (state.currentPage == page) {
        // The lookup assumes currentPage lies within detailParameterList; an out-of-range value
        // throws IndexOutOfBoundsException here.
        val obrivioMessageDetailParameter = state.detailParameterList[page]
        ObrivioMessage(
            obrivioMessageDetailParameter,
            state.projectPerformanceParameter,
            state.categoryId,
            navigateToCustomizeArea,
            onFullScreenVideoViewUpdated,
            showError,
        )
    }
}
