/*
 * Pads the settings fragment's root view with fixed values, adding the system bars' bottom inset
 * to the bottom padding, then reports the insets as consumed.
 */
package com.m3.app.android.feature.setting.diseasecategory

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class WindowInsetsPaddingListener(
    private val fragment: DiseaseCategorySettingFragment,
    private val paddingLeft: Int,
    private val paddingTop: Int,
    private val paddingRight: Int,
    private val paddingBottom: Int,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // Only the bottom inset is used; left, top and right keep their fixed padding. For
        // example, paddingBottom 16 with a 48 inset gives 64.
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Keeps the content above the system bars
        fragment.binding.root.setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom + insets.bottom,
        )
        // Returning CONSUMED stops the insets from being passed on to child views.
        return WindowInsetsCompat.CONSUMED
    }
}
