/*
 * Composes a single Button whose click handler is a DeferredAction built from onItemClick, the
 * constant 7 and screen, and whose label is CareerTopLambdas.thirdButtonTextLambda.
 */
package com.m3.app.android.feature.career.top

import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.view.images.DeferredAction

internal class CareerTopButtonLambda(
    val onItemClick: (CareerUiAction.OpenPlayStoreAction) -> Unit,
    val screen: CareerUiAction
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The remember is keyed on both constructor values, so the handler object is rebuilt only
        // when onItemClick or screen changes, and Button gets the same onClick across
        // recompositions.
        val cachedValue = remember(this.onItemClick, this.screen) {
            DeferredAction(
                this.onItemClick,
                7,
                this.screen
            )
        }
        Button(
            onClick = cachedValue,
            content = CareerTopLambdas.thirdButtonTextLambda
        )
    }
}
