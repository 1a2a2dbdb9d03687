/*
 * Renders the empty-list row of a lazy list, titled from the state given at construction. A newer
 * state needs a new instance.
 */
package com.m3.app.android.feature.pharmacist_community.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ListEmptyItem(
    private val state: PharmacistCommunityTopViewModel.PharmacistCommunityTopState,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
    ) {
        scope.emptyItem(title = state.title)
    }
}
