package com.m3.app.android.feature.clinical_digest.top

/**
 * Throws ClassCastException when invoked if listItem is not a BraviRoItem.
 */
private class BraviRoTopFragmentSetupViews9Lambda1(
    private val fragment: BraviRoTopFragment,
    private val listItem: BraviRoTopViewModel.UiState.ListItem,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onClickListItem((listItem as BraviRoTopViewModel.UiState.ListItem.BraviRoItem).item)
    }
}
