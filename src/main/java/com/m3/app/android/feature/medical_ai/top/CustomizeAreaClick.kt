/*
 * Handles a tap on a customize-area row by launching onClickCustomizeArea in the view model's
 * scope, then recording the click with a fixed client id without waiting for that coroutine.
 */
package com.m3.app.android.feature.medical_ai.top

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class CustomizeAreaClick(
    private val fragment: ElraVelTopFragment,
    private val listItem: ElraVelTopViewModel.State.ListItem,
) : () -> Unit {

    override fun invoke() {
        // カスタマイズエリア項目をクリックした場合の処理
        with(fragment) {
            val model = this.viewModel
            // A listItem that is not a CustomizeAreaItem makes this cast throw ClassCastException.
            val item = (listItem as ElraVelTopViewModel.State.ListItem.CustomizeAreaItem).area
            model.viewModelScope.launch {
                onClickCustomizeArea(model, item)
            }
            model.customizeAreaActionCreator.trackCustomizeAreaClick(item, "exampleapp_28_0")
        }
    }
}
