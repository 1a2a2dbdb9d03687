/*
 * Acts on screen effects wrapped in ConsumableEvent. Finish runs the finish callback and
 * PopBackStack pops the navigation stack. The event is then marked handled, so
 * EventFilterCollector skips it if it is delivered again.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.navigation.NavHostController
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpViewModel.Effect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class EffectCollector<T>(
    private val onFinish: () -> Unit,
    private val navController: NavHostController,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        val event = value as ConsumableEvent<Effect>
        when (event.content) {
            Effect.Finish -> onFinish()
            Effect.PopBackStack -> navController.popBackStack()
        }
        // 処理済みにして再度処理されないようにする
        event.handled = true
    }
}
