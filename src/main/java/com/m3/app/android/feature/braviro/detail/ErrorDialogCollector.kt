/*
 * Shows an error dialog for each emitted event's throwable and then marks the event handled. The
 * pair's boolean picks the dialog: true gives the plain dialog, and false gives the callback
 * variant with both callbacks null.
 */
package com.m3.app.android.feature.braviro.detail

import com.m3.app.android.feature.common.ext.showErrorDialog
import com.m3.app.android.feature.common.ext.showErrorDialogWithCallbacks
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorDialogCollector(
    private val fragment: BraviRoDetailFragment,
) : FlowCollector<ConsumableEvent<Pair<Throwable, Boolean>>> {
    override suspend fun emit(value: ConsumableEvent<Pair<Throwable, Boolean>>) {
        val (throwable, cancelable) = value.content
        if (cancelable) {
            fragment.requireActivity().showErrorDialog(throwable)
        } else {
            fragment.requireActivity().showErrorDialogWithCallbacks(throwable, null, null)
        }
        // Mark the event as handled so it is not shown again.
        value.handled = true
    }
}
