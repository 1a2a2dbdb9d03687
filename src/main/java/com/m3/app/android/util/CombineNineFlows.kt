package com.m3.app.android.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * [combine] for nine flows, whose typed overloads stop at five: emits [transform] of the latest
 * value of each once all nine have emitted, and again on every later emission of any of them.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, R> combineNineFlows(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    flow7: Flow<T7>,
    flow8: Flow<T8>,
    flow9: Flow<T9>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> R,
): Flow<R> = combine(
    combine(flow1, flow2, flow3, CombineToTriple24) as Flow<Triple<T1, T2, T3>>,
    combine(flow4, flow5, flow6, CombineToTriple27) as Flow<Triple<T4, T5, T6>>,
    combine(flow7, flow8, flow9, CombineToTriple30) as Flow<Triple<T7, T8, T9>>,
    CombineLambda31(transform),
)
