/*
 * Handles a tap on an advertisement row by casting the bound item to AdItem, starting the view
 * model's click handling in a coroutine, and recording the click.
 */
package com.m3.app.android.feature.members_media.top

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AdvertisementClickAction(
    private val fragment: ElvaRexTopFragment,
    private val listItem: ElvaRexTopViewModel.UiState.ListItem,
) : () -> Unit {
    override fun invoke() {
        with(fragment.viewModel) {
            val info = (listItem as ElvaRexTopViewModel.UiState.ListItem.AdItem).ad
            viewModelScope.launch {
                onClickAdvertisement(
                    info,
                )
            }
            // This runs right after launch returns, without waiting for onClickAdvertisement to
            // finish.
            customizeAreaActionCreator.trackAdvertisementClick(info, "m3comapp_23_0")
        }
    }
}
