package com.m3.app.android.feature.enquete.top

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

@Composable
fun EnqueteTopWrapper(
  fragment: EnqueteTopFragment,
  callbacks: ComposeCoordinatorBinding,
) {
  AppTheme {
    // Navigation and errors go to the fragment, and main actions go to the coordinator binding.
    val viewModel: EnqueteTopViewModel = viewModel()
    EnqueteTopScreen(
      viewModel = viewModel,
      onHandleNavigation = fragment::onHandleNavigation,
      showError = fragment::showError,
      onMainActionGivenId = callbacks::postMessageToCoordinator,
    )
  }
}
