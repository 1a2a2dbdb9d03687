/*
 * Shows or hides the reply screen's progress bar; false sets it to GONE.
 */
package com.m3.app.android.feature.conference.postreply

import androidx.core.view.isVisible

internal class ProgressBarVisibilityCollector(private val activity: PostReplyActivity) {
    suspend fun invoke(visible: Boolean) {
        activity.binding.progressBar.isVisible = visible
    }
}
