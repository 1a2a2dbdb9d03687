package com.m3.app.android.feature.obrivio.top

import androidx.compose.runtime.Composable
import com.m3.app.android.feature.obrivio.top.ObrivioTop.Event
import com.m3.app.android.feature.obrivio.top.ObrivioTop.State

/**
 * Thin forwarder to ObrivioList with the same state and event callback.
 */
@Composable
internal fun ObrivioTopStateContent(
    state: State,
    onEvent: (Event) -> Unit,
) {
    ObrivioList(
        state = state,
        dispatch = onEvent,
    )
}
