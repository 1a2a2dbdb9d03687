/*
 * Collects deep links only while the view is at least STARTED, cancelling on stop and starting
 * afresh on each start.
 */
package com.m3.app.android.feature.conference.comment_list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun CommentListViewModel.observeDeepLinks(viewLifecycleOwner: LifecycleOwner) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectDeepLinks()
    }
}
