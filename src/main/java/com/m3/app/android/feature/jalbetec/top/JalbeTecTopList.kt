/*
 * Lays out the JalbeTec top screen as a category row wrapping `JalbeTecList`. Both read the same
 * state and send events to the same handler.
 */
package com.m3.app.android.feature.jalbetec.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.article.view.CategoryRow
import com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId

@Composable
fun JalbeTecTopList(
    state: JalbeTecTopContract.State,
    onEvent: (JalbeTecTopContract.Event) -> Unit,
) {
    CategoryRow(
        categoryControllerItems = state.categoryControllerItems,
        onClickCategoryControllerItem = remember(onEvent) {
            // The mapper is remembered per `onEvent`, so it is rebuilt only when the handler
            // changes. Kind 0 turns a tapped category id into `ClickCategoryControllerItemEvent`.
            JalbeTecTopEventMapper<JalbeTecCategoryId, JalbeTecTopContract.Event>(0, onEvent)
        },
    ) {
        // The list gets `onEvent` directly, because it already emits `JalbeTecTopContract.Event`
        // values and needs no mapping.
        JalbeTecList(
            state = state,
            dispatch = onEvent,
        )
    }
}
