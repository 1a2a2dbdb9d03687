/*
 * A lazy-list item that shows the top banner; tapping the banner dispatches BannerClick through
 * the dispatch function passed in, and the item keeps no other state.
 */
package com.m3.app.android.feature.pharmacist_career.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import functions.ComposableFunction3

internal class ValvaRoTopBannerItem(
    private val dispatch: (ValvaRoTopViewModel.Action) -> Unit,
) : ComposableFunction3<LazyItemScope, Int> {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ValvaRoTopBanner(onClick = { dispatch(ValvaRoTopViewModel.Action.BannerClick) })
    }
}
