/*
 * A no-argument callable that, when invoked, sends CustomizeAreaDetailClick through the dispatch
 * function it was built with.
 */
package com.m3.app.android.feature.pharmacist_community.top

internal class DispatchCustomizeAreaDetailClick(
    private val dispatch: (PharmacistCommunityTopViewModel.PharmacistCommunityTopAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        dispatch(PharmacistCommunityTopViewModel.PharmacistCommunityTopAction.CustomizeAreaDetailClick)
    }
}
