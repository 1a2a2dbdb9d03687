/*
 * Hands each emitted error to the shared handleError helper, anchored on the error coordinator
 * layout, with a retry action that calls retry on the contents action creator.
 */
package com.m3.app.android.feature.clinical_digest.top

import com.m3.app.android.feature.common.ext.ErrorAction
import com.m3.app.android.feature.common.ext.handleError

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorCollector(
    private val fragment: BraviRoTopFragment,
) : FlowCollector<Throwable> {
    override suspend fun emit(value: Throwable) {
        fragment.handleError(
            rootView = fragment.binding.errorCoordinatorLayout,
            e = value,
            onRetry = ErrorAction(BraviRoTopFragmentSetupViews7Action(fragment)),
        )
    }
}
