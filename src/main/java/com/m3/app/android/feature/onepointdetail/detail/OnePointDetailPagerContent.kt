/*
 * Adapts a detail view-model state to a pager page. renderPage draws the detail only when the page
 * index equals state.enqueteBanner, passing the item for that page together with the stored
 * callbacks. Every other page renders nothing.
 */
package com.m3.app.android.feature.onepointdetail.detail

import android.view.View
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import wa.PagerPageContent

class OnePointDetailPagerContent(
    val state: OnePointDetailDetailViewModel.State,
    val onCustomizeAreaClick: (HasDetailUrl) -> Unit,
    val onViewClick: (View) -> Unit,
    val onErrorHandler: (AppException) -> Unit,
) : PagerPageContent {
    @Composable
    override fun PagerScope.renderPage(page: Int) {
        if (state.enqueteBanner == page) {
            // state.item is indexed by page, so the matching page must lie within its bounds.
            OnePointDetailDetail(
                state.item[page],
                state.customizeArea,
                onCustomizeAreaClick,
                onViewClick,
                onErrorHandler
            )
        }
    }
}
