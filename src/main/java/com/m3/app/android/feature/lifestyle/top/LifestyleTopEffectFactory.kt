/*
 * A function of DisposableEffectScope that builds one scroll-related effect object. It chooses the
 * type by kind and gives each one the same callback and LazyListState.
 */
package com.m3.app.android.feature.lifestyle.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectScope
import com.m3.app.android.feature.dorranex.top.ListScrollPositionEffect
import com.m3.app.android.feature.onepointdetail.top.ScrollPositionEffect
import com.m3.app.android.feature.mitaro.top.ScrollPositionReporter
import com.m3.app.android.feature.pharmacistcommunity.top.LifecycleDisposer
import com.m3.app.android.feature.select.top.SelectTopEffect

class LifestyleTopEffectFactory(
    private val callback: (Any?) -> Unit,
    private val listState: LazyListState,
    private val kind: Int,
) : (DisposableEffectScope) -> Any {
    /**
     * The receiver is not used. Kinds 0 to 4 map to fixed types, and any other value, including a
     * negative one, yields SelectTopEffect.
     */
    override fun invoke(receiver: DisposableEffectScope): Any = when (kind) {
        0 -> ScrollStateSaver(callback, listState)
        1 -> ListScrollPositionEffect(callback, listState)
        2 -> ScrollPositionEffect(callback, listState)
        3 -> ScrollPositionReporter(callback, listState)
        4 -> LifecycleDisposer(callback, 4, listState)
        else -> SelectTopEffect(callback, listState)
    }
}
