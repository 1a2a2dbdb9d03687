/*
 * A function object that binds one history to the click callback, so invoking it reports that
 * history.
 */
package com.m3.app.android.feature.common.compose.component.browsinghistory

import com.m3.app.android.domain.browsinghistory.BrowsingHistory

class HistoryClickAction(
    private val onClickHistory: (BrowsingHistory) -> Unit,
    private val history: BrowsingHistory
) : () -> Unit {
    override fun invoke() {
        onClickHistory(history)
    }
}
