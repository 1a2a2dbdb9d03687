package com.m3.app.android.feature.obrivio.messagedetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import appbar.TopBarWithNavigation
import com.m3.app.android.feature.jalbetec.top.JalbeTecEventLambda
import com.m3.app.android.feature.fenvozo.filter.ItemSelectAction

/**
 * Builds the top bar with back, history and setting actions wired to onNavigate.
 */
class MessageDetailNavigationContent(
  val state: ObrivioMessageDetailContract.ObrivioMessageDetailState,
  val onNavigate: (ObrivioMessageDetailContract.MessageDetailEffect) -> Unit
) {

  @Composable
  operator fun invoke() {
    // For a list of 3 and currentPage 0, hasPrevious is false and hasNext is true; at page 2 the
    // reverse.
    val hasPrevious = state.currentPage > 0
    // With an empty list, size minus 1 is -1, so hasNext is false.
    val hasNext = state.currentPage < state.detailParameterList.size - 1
    // Remembered per onNavigate so the handlers keep their identity across recompositions and only
    // change when the callback does.
    val onBackClick = remember(onNavigate) { JalbeTecEventLambda(10, onNavigate) }
    val onHistoryClick = remember(onNavigate) { ItemSelectAction(8, onNavigate) }
    val onSettingClick = remember(onNavigate) { JalbeTecEventLambda(11, onNavigate) }
    TopBarWithNavigation(
      MessageDetailComposables.title,
      onBackClick,
      onHistoryClick,
      onSettingClick,
      null,
      null,
      hasPrevious,
      hasNext
    )
  }
}
