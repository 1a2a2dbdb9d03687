package com.m3.app.android.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Combines eleven flows (kotlinx.coroutines' typed combine stops at five): the first three, the
 * next three and the next three are paired into triples, the last two into a pair, and the
 * transform is called with every latest value in order.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, R> combine(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    flow7: Flow<T7>,
    flow8: Flow<T8>,
    flow9: Flow<T9>,
    flow10: Flow<T10>,
    flow11: Flow<T11>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11) -> R,
): Flow<R> = combine(
    combine(flow1, flow2, flow3, CombineToTriple44) as Flow<Triple<T1, T2, T3>>,
    combine(flow4, flow5, flow6, CombineToTriple47) as Flow<Triple<T4, T5, T6>>,
    combine(flow7, flow8, flow9, CombineToTriple50) as Flow<Triple<T7, T8, T9>>,
    combine(flow10, flow11, CombineToPair53) as Flow<Pair<T10, T11>>,
    CombineLambda54(transform),
)
