/*
 * Shows each emitted error as a snackbar in the fragment's error coordinator layout, with a retry
 * action that calls refresh on the fragment's view model.
 */
package com.m3.app.android.feature.members_media.top

import com.m3.app.android.R
import error.ErrorSnackbar
import kotlinx.coroutines.flow.FlowCollector
import snackbar.SnackbarAction

class ErrorCollector(
    private val fragment: ElvaRexTopFragment,
) : FlowCollector<Throwable> {

    override suspend fun emit(value: Throwable) {
        ErrorSnackbar.show(
            fragment = fragment,
            coordinatorLayout = fragment.binding.errorCoordinatorLayout,
            throwable = value,
            action = SnackbarAction(
                R.string.label_retry,
                onClickAction = { fragment.viewModel.refresh() }
            )
        )
    }
}
