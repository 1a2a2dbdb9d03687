package com.m3.app.android.feature.fenvozo.search

import androidx.compose.ui.focus.FocusManager
import condition.SearchConditionItem
import app.fenvozo.summary.FenvoZoSearchHistory

/**
 * Wraps a click callback so that focus is cleared after it runs. kind 0 expects
 * FenvoZoSearchHistory, and any other value expects SearchConditionItem.
 */
internal class ClearFocusOnClick<T : Any>(
    private val onClick: (T) -> Unit,
    private val focusManager: FocusManager,
    private val kind: Int,
) : (T) -> Unit {

    override fun invoke(it: T) {
        when (kind) {
            0 -> {
                // A mismatched kind and argument type throws ClassCastException here, before
                // onClick runs.
                it as FenvoZoSearchHistory
                onClick(it)
                focusManager.clearFocus()
            }

            else -> {
                it as SearchConditionItem
                onClick(it)
                focusManager.clearFocus()
            }
        }
    }
}
