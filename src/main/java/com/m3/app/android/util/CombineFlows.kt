package com.m3.app.android.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Combines seven flows (kotlinx.coroutines' typed combine stops at five): the first three and the
 * next three are paired into triples, and [CombineLambda14] unpacks them with the seventh value.
 */
@Suppress("UNCHECKED_CAST")
fun <S1, S2, S3, S4, S5, S6, S7, T> combineSevenFlows(
    flow1: Flow<S1>,
    flow2: Flow<S2>,
    flow3: Flow<S3>,
    flow4: Flow<S4>,
    flow5: Flow<S5>,
    flow6: Flow<S6>,
    flow7: Flow<S7>,
    transform: suspend (S1, S2, S3, S4, S5, S6, S7) -> T,
): Flow<T> = combine(
    combine(flow1, flow2, flow3, CombineToTriple10) as Flow<Triple<S1, S2, S3>>,
    combine(flow4, flow5, flow6, CombineToTriple13) as Flow<Triple<S4, S5, S6>>,
    flow7,
    CombineLambda14(transform),
)
