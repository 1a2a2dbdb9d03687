/*
 * Renders the read-more row of the lazy list, and tapping it dispatches ReadMore. The
 * LazyItemScope argument is taken to fit the item signature but is not used.
 */
package com.m3.app.android.feature.pharmacist_community.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ReadMoreItem(
    private val dispatch: (PharmacistCommunityTopViewModel.PharmacistCommunityTopAction) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
    ) {
        readMoreThread(
            onclick = {
                dispatch(PharmacistCommunityTopViewModel.PharmacistCommunityTopAction.ReadMore)
            },
        )
    }
}
