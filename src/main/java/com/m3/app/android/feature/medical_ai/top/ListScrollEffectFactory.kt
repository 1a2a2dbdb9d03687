/*
 * Serves as a factory over a DisposableEffectScope: it ignores the scope and returns a new
 * ListScrollEffect holding the scroll callback and list state on every call.
 */
package com.m3.app.android.feature.medical_ai.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectScope

class ListScrollEffectFactory(
    private val onScrollList: (Int, Int) -> Unit,
    private val lazyListState: LazyListState
) : ((DisposableEffectScope) -> ListScrollEffect) {
    override fun invoke(scope: DisposableEffectScope): ListScrollEffect {
        return ListScrollEffect(this.onScrollList, this.lazyListState)
    }
}
