/*
 * Handles one queued effect of the top screen: each kind calls the matching screen callback and
 * then removes that effect from the view model, so it is not handled again.
 */
package com.m3.app.android.feature.elravel.top

import androidx.compose.runtime.State
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction

internal suspend fun handleElraVelTopEffect(
  event: ElraVelTopEffect,
  viewModel: ElraVelTopViewModel,
  currentNavigateToCustomizeArea: State<(HasDetailUrl) -> Unit>,
  currentNavigateToDetail: State<(List<ElraVelArticleId>, Int) -> Unit>,
  currentShowError: State<(AppException, ErrorSnackbarAction?) -> Unit>,
) {
  when (event) {
      is ElraVelTopEffect.NavigateToCustomizeArea -> {
        // The callback is read from its State at call time, so the lambda the screen most recently
        // supplied is the one used.
        currentNavigateToCustomizeArea.value.invoke(event.customizeAreaNavigatable)
        return viewModel.removeItem(event)
      }
      is ElraVelTopEffect.NavigateToDetail -> {
        currentNavigateToDetail.value.invoke(event.articleIdList, event.initialIndex)
        return viewModel.removeItem(event)
      }
      is ElraVelTopEffect.ShowError -> {
        // The retry action wraps ErrorRetryFunction, which calls updateAllServices on the view
        // model's contents action creator.
        val retryAction = ErrorSnackbarAction(ErrorRetryFunction(viewModel))
        currentShowError.value.invoke(event.exception, retryAction)
        return viewModel.removeItem(event)
      }
  }
}
