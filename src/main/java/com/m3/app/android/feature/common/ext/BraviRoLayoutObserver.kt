/*
 * When the detail activity is destroyed, removes this observer from its lifecycle and removes the
 * keyboard layout listener from the root view's tree observer, so neither outlives the activity.
 */
package com.m3.app.android.feature.common.ext

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.m3.app.android.feature.braviro.detail.BraviRoDetailActivity

class BraviRoLayoutObserver(
        private val activity: BraviRoDetailActivity,
        private val rootView: View,
        private val layoutListener: KeyboardVisibilityListener
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        activity.lifecycle.removeObserver(this)
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
