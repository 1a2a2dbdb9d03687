package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.layout.PinnableContainer

/** Pins the container while the effect is active and releases the pin on dispose. */
internal fun PlacementDisposableEffect(state: PinnableContainer?): DisposableEffectScope.() -> DisposableEffectResult = {
    val callback: PinnableContainer.PinnedHandle? = state?.pin()
    CoordinatesDisposable(callback)
}
