/*
 * Draws the list's sticky category header from the title of the state given at construction. The
 * LazyItemScope argument goes unused.
 */
package com.m3.app.android.feature.pharmacist_community.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.m3.app.android.feature.common.compose.component.CategoryHeader

internal class StickyHeaderItem(
    private val state: PharmacistCommunityTopViewModel.PharmacistCommunityTopState,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
    ) {
        CategoryHeader(state.title)
    }
}
