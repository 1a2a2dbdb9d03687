/*
 * Retry callback for error handling that asks the contents action creator to retry each time it
 * runs.
 */
package com.m3.app.android.feature.clinical_digest.top

internal class BraviRoTopFragmentSetupViews7Action(
    private val fragment: BraviRoTopFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.contentsActionCreator.retry()
    }
}
