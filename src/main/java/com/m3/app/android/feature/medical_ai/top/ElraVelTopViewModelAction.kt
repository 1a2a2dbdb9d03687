/*
 * Wraps the view model as a no-argument callback calling actionHandler.handle().
 */
package com.m3.app.android.feature.medical_ai.top

class ElraVelTopViewModelAction(private val viewModel: ElraVelTopViewModel) : (() -> Unit) {
    override fun invoke() {
        viewModel.actionHandler.handle()
    }
}
