/*
 * Pads the app bar and bottom container by the system bar sizes and returns insets reduced by
 * those same amounts.
 */
package com.m3.app.android.feature.community.posttopic

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class PostTopicInsetsListener(
    private val activity: PostTopicActivity,
): OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        insets.getInsets(
            WindowInsetsCompat.Type.systemBars(),
        ).run {
            // システムバー分を上下の Padding として適用する
            activity.binding.appBarLayout.setPadding(0, top, 0, 0)
            activity.binding.bottomContainer.setPadding(0, 0, 0, bottom)
            // Returning the reduced copy keeps the bars from being counted twice; for example,
            // with a top of 24 and a bottom of 48, both are removed from the insets that are
            // passed on.
            return insets.inset(0, top, 0, bottom)
        }
    }
}
