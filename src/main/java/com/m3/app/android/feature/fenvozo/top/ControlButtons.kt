/*
 * Supplies the lazy-list key for the search row and draws that row as one padded action button
 * whose click goes straight to the caller's onClickSearch.
 */
package com.m3.app.android.feature.fenvozo.top

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

data object ControlButtons {
    public final val key: String = "ControlButtons"
    public final val label: String = "ControlButtons"
}

/**
 * The row of buttons over the medicines: the medicine search.
 */
@androidx.compose.runtime.Composable
fun ControlButtons(onClickSearch: () -> Unit) {
    app.article.view.ActionButton(
        onClickSearch,
        androidx.compose.ui.res.stringResource(com.m3.app.android.R.string.fenvozo_search_button),
        androidx.compose.ui.Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
    )
}
