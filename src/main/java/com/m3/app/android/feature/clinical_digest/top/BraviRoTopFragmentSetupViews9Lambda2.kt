package com.m3.app.android.feature.clinical_digest.top

/**
 * Throws ClassCastException when invoked if listItem is not a BraviRoRankingItem.
 */
private class BraviRoTopFragmentSetupViews9Lambda2(
    private val fragment: BraviRoTopFragment,
    private val listItem: BraviRoTopViewModel.UiState.ListItem,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onClickListItem((listItem as BraviRoTopViewModel.UiState.ListItem.BraviRoRankingItem).item)
    }
}
