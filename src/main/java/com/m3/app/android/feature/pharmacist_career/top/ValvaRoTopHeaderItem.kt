/*
 * Renders the list's top header from the State captured at construction: only state.totalCount is
 * passed on, and a header click dispatches HeaderClick. Since state is a fixed field, showing a
 * changed count needs a new item built from the new State.
 */
package com.m3.app.android.feature.pharmacist_career.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import functions.ComposableFunction3

internal class ValvaRoTopHeaderItem(
    private val state: ValvaRoTopViewModel.State,
    private val dispatch: (ValvaRoTopViewModel.Action) -> Unit,
) : ComposableFunction3<LazyItemScope, Int> {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ValvaRoTopHeader(
            state = state.totalCount,
            onClick = { dispatch(ValvaRoTopViewModel.Action.HeaderClick) },
        )
    }
}
