/*
 * Pads the activity's toolbar at the top by the top inset of the system bars, so the toolbar sits
 * below the top system bar.
 */
package com.m3.app.android.feature.community.commentlist

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class WindowInsetsPaddingListener(private val activity: CommentListActivity) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layout = activity.binding.toolbar
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Left, right and bottom padding are set to zero, and the insets are returned unconsumed
        // for other views.
        layout.setPadding(0, systemBarsInsets.top, 0, 0)
        return insets
    }
}
