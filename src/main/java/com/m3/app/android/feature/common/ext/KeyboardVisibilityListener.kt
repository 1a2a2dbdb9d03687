/*
 * Watches global layout changes to tell whether the soft keyboard is showing, and hides the detail
 * activity's bottom navigation while it is.
 */
package com.m3.app.android.feature.common.ext

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.m3.app.android.feature.braviro.detail.ActivityHolder
import kotlin.jvm.internal.Ref

class KeyboardVisibilityListener(
        private val view: View,
        private val wasKeyboardVisible: Ref.BooleanRef,
        private val detailHolder: ActivityHolder
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val contentViewTop = Rect().apply { view.getWindowVisibleDisplayFrame(this) }
        // This is the part of the view not covered by the visible frame; for example, with a view
        // height of 2000 and a frame height of 1400, it is 600, which is above 200, so the
        // keyboard counts as visible.
        val keyboardHeight = view.height - contentViewTop.height()
        // The keyboard counts as shown once it covers more than a tenth of the view.
        val isKeyboardVisible = keyboardHeight > view.height * 0.1
        // The shared BooleanRef keeps the last state, so the navigation changes only on a
        // transition.
        if (wasKeyboardVisible.element == isKeyboardVisible) return
        wasKeyboardVisible.element = isKeyboardVisible
        detailHolder.activity.binding.container.setBottomNavigationVisible(!isKeyboardVisible)
    }
}
