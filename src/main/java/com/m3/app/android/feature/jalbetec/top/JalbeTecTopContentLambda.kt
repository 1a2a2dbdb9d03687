/*
 * Composes JalbeTecTopScreen for a fragment and passes it three handler objects built from the
 * fragment; the last is built from the binding as well. Each handler is wrapped in remember and
 * keyed on the values it captures, so the same instances survive recomposition.
 */
package com.m3.app.android.feature.jalbetec.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.binding.ComposeCoordinatorBinding
import app.ui.callbacks.CallbackDispatcher
import app.ui.callbacks.TopScreenActionHandler
import app.compose.content.ComposeLambda

internal class JalbeTecTopContentLambda(
    val screen: JalbeTecTopFragment,
    val binding: ComposeCoordinatorBinding
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val cachedValue = remember(this.screen) {
            CallbackDispatcher(
                10,
                this.screen
            )
        }
        val cachedValue2 = remember(this.screen) {
            TopScreenActionHandler(
                12,
                this.screen
            )
        }
        // This remember is also keyed on binding, because ComposeLambda captures it too.
        val cachedValue3 = remember(this.screen, this.binding) {
            ComposeLambda(
                this.screen,
                this.binding,
                13
            )
        }
        JalbeTecTopScreen(null, onOpenResult = cachedValue, callbacks = cachedValue2, nativeAds = cachedValue3)
    }
}
