/*
 * Renders the bottom navigation and reports its measured height back to the caller. A
 * global-position callback writes the bar's pixel height, converted to dp, into the shared
 * bottomNavigationHeight state. The bottom system-bar inset is passed down as padding so the bar's
 * content clears the system navigation bar.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.tracking.keys.TrackingKey

@Composable
fun BottomNavigationBar(
    trackingKey: TrackingKey?,
    density: Density,
    viewModel: BottomNavigationViewModel,
    bottomNavigationHeight: MutableState<Dp>
) {
    // Remembered per density, so the callback is rebuilt only when density changes. For example, a
    // bar 168 px tall at density 3.0 stores 56 dp.
    val onPositioned: (LayoutCoordinates) -> Unit = remember(density) {
        { coordinates ->
            bottomNavigationHeight.value = with(density) { coordinates.size.height.toDp() }
        }
    }
    val modifier = Modifier.onGloballyPositioned(onPositioned)
    val paddingValues = WindowInsets.systemBars.only(WindowInsetsSides.Bottom).asPaddingValues()
    BottomNavigation(
        trackingKey,
        modifier,
        paddingValues,
        viewModel
    )
}
