package com.m3.app.android.feature.clinic.top

import androidx.compose.runtime.Composable
import app.article.view.CategoryRow

class ClinicTopListContent(
    private val uiState: ClinicTopViewModel.State,
    private val onEvent: (ClinicTopViewModel.UiEvent) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Category selections become ClickCategoryControllerItem events; the list is drawn as the
        // row's content beside it.
        CategoryRow(
            categoryControllerItems = uiState.categoryControllerItems,
            onClickCategoryControllerItem = { onEvent(ClinicTopViewModel.UiEvent.ClickCategoryControllerItem(it)) }
        ) {
            ClinicTopScreenWrapper(uiState, onEvent).invoke()
        }
    }
}
