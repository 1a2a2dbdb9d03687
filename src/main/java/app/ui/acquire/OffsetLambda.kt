package app.ui.acquire

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

/** Offset block that reads the current value of [offset]. */
internal fun OffsetLambda(offset: State<IntOffset>): Density.() -> IntOffset = { offset.value }
