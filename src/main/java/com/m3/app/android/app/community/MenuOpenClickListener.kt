/*
 * Shows the given popup menu when its anchor view is tapped.
 */
package com.m3.app.android.app.community

import android.view.View
import androidx.appcompat.widget.PopupMenu

internal class MenuOpenClickListener(private val menu: PopupMenu) : View.OnClickListener {
    override fun onClick(v: View) {
        menu.show()
    }
}
