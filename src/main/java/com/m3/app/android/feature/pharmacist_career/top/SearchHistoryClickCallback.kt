/*
 * A () -> Unit handler bound to one search history item; every invocation passes
 * SearchHistoryClick with that same item to the dispatch function.
 */
package com.m3.app.android.feature.pharmacist_career.top

import com.m3.app.android.domain.pharmacist_career.model.ValvaRoItem

internal class SearchHistoryClickCallback(
    private val dispatch: (ValvaRoTopViewModel.Action) -> Unit,
    private val history: ValvaRoItem,
) : () -> Unit {
    override fun invoke() {
        dispatch(ValvaRoTopViewModel.Action.SearchHistoryClick(history))
    }
}
