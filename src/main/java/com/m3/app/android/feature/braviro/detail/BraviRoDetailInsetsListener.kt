/*
 * Pads the detail activity's content view down by the system-bar top inset each time insets are
 * dispatched, setting the other three paddings to zero.
 */
package com.m3.app.android.feature.braviro.detail

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class BraviRoDetailInsetsListener(private val activity: BraviRoDetailActivity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Keeps the content below the system bars.
        val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        activity.binding.contentView.setPadding(0, systemBarInsets.top, 0, 0)
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets
    }
}
