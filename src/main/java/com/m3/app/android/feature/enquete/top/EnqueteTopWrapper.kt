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
    // Navigation goes to the fragment, and errors to the snackbar on the coordinator binding.
    val viewModel: EnqueteTopViewModel = viewModel()
    EnqueteTopScreen(
      viewModel = viewModel,
      navigateToCustomizeArea = fragment::navigateToCustomizeArea,
      navigateToDetail = fragment::navigateToDetail,
      showError = { error, action -> fragment.showError(callbacks, error, action) },
    )
  }
}
