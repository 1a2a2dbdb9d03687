/*
 * Button that calls the view model's onClickClearCancel, remembering the method reference per view
 * model so recomposition passes Button the same onClick.
 */
package com.m3.app.android.feature.common.compose.component.browsinghistory

import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun ClearCancelButtonLambda(
    viewModel: BrowsingHistoryViewModel
) {
    val onClick = remember(viewModel) { viewModel::onClickClearCancel }
    Button(
        onClick = onClick,
        content = BrowsingHistoryComposables.actionButtonLambda,
    )
}
