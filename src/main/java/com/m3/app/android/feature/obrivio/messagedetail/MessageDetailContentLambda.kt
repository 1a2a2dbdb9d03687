package com.m3.app.android.feature.obrivio.messagedetail

import androidx.compose.runtime.Composable

/**
 * Wraps the state's item in a composable lambda so the screen can pass it on as content.
 */
fun messageDetailContent(
    state: MessageDetailViewModel.MessageDetailState,
): @Composable () -> Unit = {
    // Only called once the page has checked that state.item is not null.
    MessageDetailItem(state.item!!)
}
