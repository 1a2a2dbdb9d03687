/*
 * Releases the handle from pinning a PinnableContainer when the effect that returned it is
 * disposed, and does nothing when no handle was taken.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.layout.PinnableContainer

class CoordinatesDisposable(val callback: PinnableContainer.PinnedHandle?) : DisposableEffectResult {

    override fun dispose() {
        val coordinates: PinnableContainer.PinnedHandle? = this.callback
        if (coordinates != null) {
            coordinates.release()
        }
    }
}
