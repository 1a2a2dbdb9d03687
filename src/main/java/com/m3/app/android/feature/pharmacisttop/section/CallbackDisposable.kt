/*
 * Wraps an optional precomposed slot handle as a Compose effect result, so that disposing the
 * effect releases that precomposed slot.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.layout.SubcomposeLayoutState

// dispose 時に slotHandle を破棄する。kind に関わらず処理は同じ。
class CallbackDisposable(
    private val slotHandle: SubcomposeLayoutState.PrecomposedSlotHandle?,
    private val kind: Int,
) : DisposableEffectResult {
    /**
     * A null handle makes dispose do nothing.
     */
    override fun dispose() {
        when (kind) {
            0 -> slotHandle?.dispose()
            1 -> slotHandle?.dispose()
            2 -> slotHandle?.dispose()
            else -> slotHandle?.dispose()
        }
    }
}
