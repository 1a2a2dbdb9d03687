/*
 * Retry handler for the error snackbar that refreshes the view model.
 */
package com.m3.app.android.feature.medical_ai.top

/*
 * リトライ時の再読み込み
 */
internal class RetryAction(private val fragment: ElraVelTopFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.refresh()
    }
}
