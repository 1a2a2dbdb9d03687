/*
 * Click callback that passes a customize-area list item's area to the view model.
 */
package com.m3.app.android.feature.clinical_digest.top

private class BraviRoTopFragmentSetupViews9Lambda3(
    private val fragment: BraviRoTopFragment,
    private val listItem: BraviRoTopViewModel.UiState.ListItem,
) : () -> Unit {
    override fun invoke() {
        // Throws ClassCastException if listItem is not a CustomizeAreaItem.
        fragment.viewModel.onClickCustomizeArea((listItem as BraviRoTopViewModel.UiState.ListItem.CustomizeAreaItem).customizeArea)
    }
}
