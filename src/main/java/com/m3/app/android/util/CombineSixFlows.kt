package com.m3.app.android.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * [combine] for six flows, whose typed overloads stop at five: emits [transform] of the latest
 * value of each once all six have emitted, and again on every later emission of any of them.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, R> combineSixFlows(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    transform: suspend (T1, T2, T3, T4, T5, T6) -> R,
): Flow<R> = combine(
    combine(flow1, flow2, flow3, CombineToTriple3) as Flow<Triple<T1, T2, T3>>,
    combine(flow4, flow5, flow6, CombineToTriple6) as Flow<Triple<T4, T5, T6>>,
    CombineLambda7(transform),
)
