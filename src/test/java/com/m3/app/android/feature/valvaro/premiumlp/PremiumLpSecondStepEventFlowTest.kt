package com.m3.app.android.feature.valvaro.premiumlp

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The second step's effect flow (EventFlow over FilteredEventCollector) lets through only the effects not yet handled. */
class PremiumLpSecondStepEventFlowTest {
    @Test
    fun handledEffectsAreSkippedAndTheOthersPassInOrder() = runBlocking {
        val first = ConsumableEvent<PremiumLpSecondStepViewModel.Effect>(PremiumLpSecondStepViewModel.Effect.NavigateNext)
        val handled = ConsumableEvent<PremiumLpSecondStepViewModel.Effect>(PremiumLpSecondStepViewModel.Effect.NavigateNext).apply { this.handled = true }
        val last = ConsumableEvent<PremiumLpSecondStepViewModel.Effect>(PremiumLpSecondStepViewModel.Effect.NavigateNext)

        val passed = EventFlow(flowOf(first, handled, last)).toList()

        assertEquals(listOf(first, last), passed)
    }

    @Test
    fun anEffectHandledByTheFirstCollectorIsNotDeliveredToTheNext() = runBlocking {
        val event = ConsumableEvent<PremiumLpSecondStepViewModel.Effect>(PremiumLpSecondStepViewModel.Effect.NavigateNext)
        val flow = EventFlow(flowOf(event))

        val firstRun = flow.toList()
        firstRun.forEach { it.handled = true }
        val secondRun = flow.toList()

        assertEquals(listOf(event), firstRun)
        assertEquals(emptyList<ConsumableEvent<PremiumLpSecondStepViewModel.Effect>>(), secondRun)
    }
}
