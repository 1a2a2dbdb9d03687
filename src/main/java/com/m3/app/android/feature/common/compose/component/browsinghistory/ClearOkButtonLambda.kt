/*
 * Button that calls the view model's onClickClearOk; the method reference is remembered per view
 * model, so recompositions hand Button an unchanged onClick.
 */
package com.m3.app.android.feature.common.compose.component.browsinghistory

import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun ClearOkButtonLambda(
    viewModel: BrowsingHistoryViewModel
) {
    val onClick = remember(viewModel) { viewModel::onClickClearOk }
    Button(
        onClick = onClick,
        content = BrowsingHistoryComposables.clearButtonLambda,
    )
}
