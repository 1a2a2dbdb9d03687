/*
 * Sticky header for the top list that draws a CategoryHeader titled with state.headerTitle; it
 * reads only that one field of the State captured at construction and dispatches nothing.
 */
package com.m3.app.android.feature.pharmacist_career.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.m3.app.android.feature.common.compose.component.CategoryHeader
import functions.ComposableFunction3

internal class ValvaRoTopStickyHeader(
    private val state: ValvaRoTopViewModel.State,
) : ComposableFunction3<LazyItemScope, Int> {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        CategoryHeader(title = state.headerTitle)
    }
}
