/*
 * Renders one page of the message detail pager, laying out the message only when this page is the
 * state's current page, so every other page composes to nothing.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import android.view.View
import androidx.compose.runtime.Composable
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailContract.DorranexMessageDetailState

/**
 * When page equals state.currentPage it must be a valid index into state.parameters, or the lookup
 * below throws IndexOutOfBoundsException. For example, with currentPage 2, page 2 reads
 * parameters[2] and page 1 emits nothing.
 */
@Composable
fun DorranexMessageDetailPagerPage(
    page: Int,
    state: DorranexMessageDetailState,
    shouldOverrideUrlLoadingHandlerFactory: () -> UrlLoadingHandler,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToMrMessageList: (DorranexListItem.MrProfile) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (Throwable) -> Unit,
) {
    // 現在表示されているページだけMrkunMessageをレイアウトする
    if (state.currentPage == page) {
        val parameter: DorranexMessageDetailParameter = state.parameters[page]
        // The page's parameter goes with the state's shared projectPerformanceParameter and
        // categoryId, and every callback is forwarded unchanged.
        DorranexMessage(
            detailParameter = parameter,
            projectPerformanceParameter = state.projectPerformanceParameter,
            id = state.categoryId,
            navigateToCustomizeArea = navigateToCustomizeArea,
            navigateToMrMessageList = navigateToMrMessageList,
            onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
            showError = showError,
            shouldOverrideUrlLoadingHandlerFactory = shouldOverrideUrlLoadingHandlerFactory,
        )
    }
}
