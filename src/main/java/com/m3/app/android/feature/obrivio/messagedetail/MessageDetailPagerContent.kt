package com.m3.app.android.feature.obrivio.messagedetail

import android.view.View
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import composeui.PagerPageContent

/**
 * Renders one pager page of the message detail from the shared state.
 */
class MessageDetailPagerContent(
  val state: ObrivioMessageDetailContract.ObrivioMessageDetailState,
  val onAction: (HasDetailUrl) -> Unit,
  val onViewClick: (view: View) -> Unit,
  val onError: (AppException) -> Unit
) : PagerPageContent {

  @Composable
  override fun invoke(
    pagerScope: PagerScope,
    page: Int,
  ) {
    // Only the page that is currently shown gets composed.
    if (state.currentPage == page) {
      // Indexes by page, so page must be within detailParameterList; with the current page check
      // this holds only while currentPage is a valid index.
      val obrivioMessageDetailParameter = state.detailParameterList[page]
      ObrivioMessage(
        obrivioMessageDetailParameter,
        state.projectPerformanceParameter,
        state.categoryId,
        onAction,
        onViewClick,
        onError,
        null
      )
    }
  }
}
