/*
 * Shows each emitted error in the fragment's error layout with a retry button that refreshes the
 * view model through RetryAction.
 */
package com.m3.app.android.feature.medical_ai.top

import com.m3.app.android.R
import eg.SnackbarAction
import kotlinx.coroutines.flow.FlowCollector
import rc.ErrorDisplay

/*
 * エラーをリトライ付きで表示
 */
internal class ErrorCollector(
    private val fragment: ElraVelTopFragment
) : FlowCollector<Throwable> {
    override suspend fun emit(value: Throwable) {
        val action = SnackbarAction(R.string.label_retry, RetryAction(fragment))
        ErrorDisplay.show(fragment, fragment.binding.errorCoordinatorLayout, value, action)
    }
}
