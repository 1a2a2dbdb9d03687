/*
 * Handles a tap on a customize-area row by casting the bound item to CustomizeAreaItem and passing
 * its customizeArea to the view model's click handler in a coroutine.
 */
package com.m3.app.android.feature.members_media.top

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CustomizeAreaClickAction(
    private val fragment: ElvaRexTopFragment,
    private val listItem: ElvaRexTopViewModel.UiState.ListItem,
) : () -> Unit {
    override fun invoke() {
        with(fragment.viewModel) {
            val info = (listItem as ElvaRexTopViewModel.UiState.ListItem.CustomizeAreaItem).customizeArea
            viewModelScope.launch {
                onClickCustomizeArea(
                    info,
                )
            }
            // The click is recorded without waiting for the launched onClickCustomizeArea call to
            // finish.
            customizeAreaActionCreator.trackCustomizeAreaClick(info, "m3comapp_23_0")
        }
    }
}
