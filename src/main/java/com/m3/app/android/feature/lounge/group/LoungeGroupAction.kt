/*
 * Passes the view model's current action to its action handler when invoked.
 */
package com.m3.app.android.feature.lounge.group

private class LoungeGroupAction(
    private val viewModel: LoungeGroupViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.actionHandler.handle(viewModel.currentAction())
    }
}
