/*
 * Runs the operator's flowCollect with the given collector and adds no context or dispatch change
 * of its own.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <S, T> ChannelFlowOperator<S, T>.collectWithContextUndispatchedBlock(
  collector: FlowCollector<T>,
) {
  flowCollect(collector)
}
