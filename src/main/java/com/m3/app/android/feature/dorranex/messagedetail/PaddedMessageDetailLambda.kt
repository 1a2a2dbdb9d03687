/*
 * Wraps the customise area that sits below the message in a class holding the bottom padding,
 * state and event callback. It turns the area's appear and click callbacks into Actions for the
 * page's onEvent.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageContract.Action
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageContract.State

internal class PaddedMessageDetailLambda(
    private val bottomPadding: Dp,
    private val state: State,
    private val onEvent: (Action) -> Unit,
) {
    @Composable
    internal operator fun invoke() {
        CustomizeAreaItem(
            modifier = Modifier
                .background(color = Color.White, shape = RectangleShape)
                .padding(bottom = bottomPadding),
            customizeArea = state.customizeArea,
            onAppearCustomizeArea = remember(onEvent) { { onEvent(Action.AppearCustomizeArea(it)) } },
            onClickCustomizeArea = remember(onEvent) { { onEvent(Action.ClickCustomizeArea(it)) } },
        )
    }
}
