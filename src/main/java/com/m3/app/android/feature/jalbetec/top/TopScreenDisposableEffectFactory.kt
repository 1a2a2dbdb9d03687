/*
 * Serves as the body of a DisposableEffect and returns the dispose result for one of several top
 * screens' lists, chosen by kind. Every branch hands the same onDispose and LazyListState to a
 * class that is itself a DisposableEffectResult. That class's dispose runs when the effect leaves
 * composition or its keys change. Kinds 0 to 5 pick a specific screen, and any other value falls
 * to the last branch.
 */
package com.m3.app.android.feature.jalbetec.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class TopScreenDisposableEffectFactory(
    val onDispose: (Any?) -> Unit,
    val listState: LazyListState,
    val kind: Int
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Each kind builds the dispose handler of a different top screen's list.
        return when (kind) {
            // Kind 0 uses the ScrollPositionObserver of this package; the other branches use full
            // package names because several classes share a simple name.
            0 -> ScrollPositionObserver(onDispose = onDispose, listState = listState)
            1 -> com.m3.app.android.feature.clinic.top.ScrollPositionObserver(
                onDispose = onDispose,
                listState = listState
            )
            2 -> com.m3.app.android.feature.valrevex.top.ScrollPositionObserver(
                onDispose = onDispose,
                listState = listState
            )
            3 -> com.m3.app.android.feature.obrivio.top.ScrollStateSaver(
                onDispose = onDispose,
                listState = listState
            )
            4 -> com.m3.app.android.feature.news.top.ScrollPositionSaver(
                onDispose = onDispose,
                listState = listState
            )
            5 -> com.m3.app.android.feature.valvaro.top.ScrollStateReporter(
                onDispose = onDispose,
                listState = listState
            )
            else -> com.m3.app.android.feature.melrelix.top.ScrollStateReporter(
                onDispose = onDispose,
                listState = listState
            )
        }
    }
}
