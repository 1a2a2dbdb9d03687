/*
 * Wraps an effect flow so that collecting it skips events already marked handled and routes each
 * remaining effect either to the error callback or to the customize-area navigation held in a
 * Compose State. CollectEventFlow filters the upstream before EffectCollector sees a value.
 * EffectCollector marks each event handled only after dispatching it, so a later collection of the
 * same events passes over them.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import androidx.compose.runtime.State
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Collects the effect events that are not handled yet and dispatches each one once.
internal class EffectsSuspendLambda(
    private val effectFlow: Flow<ConsumableEvent<MessageDetailEffect>>,
    private val showError: (AppException) -> Unit,
    private val currentNavigateToCustomizeArea: State<(HasDetailUrl) -> Unit>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends in the calling coroutine until the upstream flow completes or the coroutine is
     * cancelled.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        val collectEventFlow = CollectEventFlow(effectFlow)
        val collector = EffectCollector(showError, currentNavigateToCustomizeArea)
        collectEventFlow.collect(collector)
    }

    private class EffectCollector(
        private val showError: (AppException) -> Unit,
        private val currentNavigateToCustomizeArea: State<(HasDetailUrl) -> Unit>,
    ) : FlowCollector<ConsumableEvent<MessageDetailEffect>> {
        override suspend fun emit(
            value: ConsumableEvent<MessageDetailEffect>,
        ) {
            // The navigation lambda is read from the State at each emit, so the lambda called is
            // the latest one, not the one present when collection began.
            when (val effect = value.content) {
                is MessageDetailEffect.ErrorEffect -> showError(effect.error)
                is MessageDetailEffect.ShowCustomizeAreaEffect ->
                    currentNavigateToCustomizeArea
                        .value(effect.customizeArea)
            }
            // Set after dispatch, so if a handler throws, the event stays unhandled and a later
            // collection delivers it again.
            value.handled = true
        }
    }

    private class CollectEventFlow(
        private val upstream: Flow<ConsumableEvent<MessageDetailEffect>>,
    ) : Flow<ConsumableEvent<MessageDetailEffect>> {
        override suspend fun collect(
            collector: FlowCollector<ConsumableEvent<MessageDetailEffect>>,
        ) =
            upstream.collect(
                collector = CollectEventCollector(collector),
            )

        // Passes on only the events that have not been handled yet.
        private class CollectEventCollector(
            private val downstream: FlowCollector<ConsumableEvent<MessageDetailEffect>>,
        ) : FlowCollector<ConsumableEvent<MessageDetailEffect>> {
            // Only unhandled events reach EffectCollector; a handled one returns Unit without
            // emitting, so the flow simply moves on.
            override suspend fun emit(
                value: ConsumableEvent<MessageDetailEffect>,
            ) =
                if (!value.handled) {
                    downstream.emit(value)
                } else {
                    Unit
                }
        }
    }
}
