/*
 * Zero-argument callback that sends ClickContentsAction through the given dispatch function each
 * time it runs.
 */
package com.m3.app.android.feature.cytevan.top

class DispatchEventAction (private val dispatch: (CyteVanTopViewModel.UiEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        dispatch.invoke(CyteVanTopViewModel.UiEvent.ClickContentsAction)
    }
}
