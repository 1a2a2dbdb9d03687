/*
 * Ties bottom sheet motion to the layout's content background and to the view model's selected
 * tab. The slide offset sets the background's alpha and visibility. A settled collapsed or hidden
 * state clears the tab, which keeps the model in step with a sheet the user swiped closed.
 */
package com.m3.app.android.feature.common.view.bottomnavigation

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationViewModel

internal class BottomNavigationSheetCallback(
    private val layout: BottomNavigationLayout,
    private val model: BottomNavigationViewModel
) : BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // BottomSheetBehavior reports negative offsets between collapsed and hidden, so clamping
        // maps, for example, -0.3 to a transparent 0.
        layout.binding.contentBackground.alpha = slideOffset
            .coerceIn(
                minimumValue = 0f,
                maximumValue = 1f
            )

        // Offsets under 0.01 remove the background instead of leaving an almost transparent view.
        if (slideOffset < 0.01) {
            layout.binding.contentBackground.isGone = true
        } else {
            layout.binding.contentBackground.isVisible = true
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_COLLAPSED,
            BottomSheetBehavior.STATE_HIDDEN -> {
                // Clearing the tab makes the layout's LaunchedEffect request STATE_HIDDEN, so a
                // collapse also ends hidden.
                model.selectTab(tabItem = null)
                layout.binding.contentBackground.isGone = true
            }

            BottomSheetBehavior.STATE_EXPANDED -> {
                layout.binding.contentBackground.isVisible = true
            }

            else -> {
                // Do nothing
            }
        }
    }
}
