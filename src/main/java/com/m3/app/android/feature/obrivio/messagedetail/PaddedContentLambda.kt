package com.m3.app.android.feature.obrivio.messagedetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp

/**
 * Builds a lambda for the customize area. Bottom padding is applied after the white background, so
 * the padded strip is also white. Its appearance and a click on it are wrapped as
 * AppearCustomizeAreaAction and ClickCustomizeAreaAction, and both go through the single onClick.
 */
fun paddedContent(
    padding: Dp,
    state: MessageDetailViewModel.MessageDetailState,
    onClick: (MessageDetailViewModel.MessageDetailAction) -> Unit,
): @Composable () -> Unit = {
    CustomizeAreaItem(
        modifier = Modifier
            .background(Color.White, RectangleShape)
            .padding(bottom = padding),
        customizeArea = state.customizeArea,
        onAppearCustomizeArea = { onClick(MessageDetailViewModel.MessageDetailAction.AppearCustomizeAreaAction(it)) },
        onClickCustomizeArea = { onClick(MessageDetailViewModel.MessageDetailAction.ClickCustomizeAreaAction(it)) },
    )
}
