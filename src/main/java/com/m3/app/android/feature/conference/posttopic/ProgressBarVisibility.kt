/*
 * Shows the progress bar, or hides it with GONE so it takes no layout space.
 */
package com.m3.app.android.feature.conference.posttopic

import android.view.View

private suspend fun PostTopicActivity.applyProgressBarVisibility(visible: Boolean) = binding.progressBar.run {
    visibility = when (visible) {
        true -> View.VISIBLE
        false -> View.GONE
    }
}
