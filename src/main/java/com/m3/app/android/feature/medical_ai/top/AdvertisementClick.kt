/*
 * Handles a tap on an advertisement row by launching onClickAdvertisement in the view model's
 * scope, then recording the click with a fixed client id without waiting for that coroutine.
 */
package com.m3.app.android.feature.medical_ai.top

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class AdvertisementClick(
    private val fragment: ElraVelTopFragment,
    private val listItem: ElraVelTopViewModel.State.ListItem,
) : () -> Unit {

    override fun invoke() {
        // 広告項目をクリックした場合の処理
        with(fragment) {
            val model = this.viewModel
            // A listItem that is not an AdItem makes this cast throw ClassCastException.
            val item = (listItem as ElraVelTopViewModel.State.ListItem.AdItem).ad
            model.viewModelScope.launch {
                onClickAdvertisement(model, item)
            }
            model.customizeAreaActionCreator.trackAdvertisementClick(item, "exampleapp_28_0")
        }
    }
}
