/*
 * Wraps the message header in a class that holds the screen state and event callback, so the page
 * can invoke it as the article view's head banner.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageContract.Action
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageContract.State

internal class MessageDetailContentLambda(
    private val state: State,
    private val onEvent: (Action) -> Unit,
) {
    @Composable
    internal operator fun invoke() {
        MessageDetailItem(
            item = state.item!!,
            onClickMrProfile = remember(onEvent) { { onEvent(Action.ClickMrProfile) } },
        )
    }
}
