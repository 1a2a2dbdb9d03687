package com.m3.app.android.feature.clinic.top

import androidx.compose.runtime.Composable
import app.article.view.CategoryRow

class ClinicTopListContent(
    private val uiState: ClinicTopViewModel.UiState,
    private val onEvent: (ClinicTopViewModel.UiEvent) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Category selections become OnCategorySelected events; the list is drawn as the row's
        // content below it.
        CategoryRow(
            items = uiState.categoryControllerItems,
            onItemSelected = { onEvent(ClinicTopViewModel.UiEvent.OnCategorySelected(it)) }
        ) {
            ClinicTopScreenWrapper(uiState, onEvent).invoke()
        }
    }
}
