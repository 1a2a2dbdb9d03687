/*
 * Serves as a DisposableEffect body: invoke builds its result from the shared content callback and
 * list state, choosing the effect type and its integer argument by kind.
 */
package com.m3.app.android.feature.chiken.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.m3.app.android.feature.career.top.ScrollPositionEffect
import com.m3.app.android.feature.braviro.top.ListScrollEffect

/**
 * DisposableEffect受け皿
 */
class ChikenTopEffectFactory(
    private val content: ((Any?, Any?) -> Unit),
    private val listState: LazyListState,
    private val kind: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(
        scope: DisposableEffectScope,
    ): DisposableEffectResult = when (kind) {
        // Kinds 0–3 and 5 give arguments 1, 4, 5, 6, 7; kind 4 alone uses ListScrollEffect with 2;
        // any other kind falls to 8.
        0 -> ScrollPositionEffect(content, listState, 1)
        1 -> ScrollPositionEffect(content, listState, 4)
        2 -> ScrollPositionEffect(content, listState, 5)
        3 -> ScrollPositionEffect(content, listState, 6)
        4 -> ListScrollEffect(content, listState, 2)
        5 -> ScrollPositionEffect(content, listState, 7)
        else -> ScrollPositionEffect(content, listState, 8)
    }
}
