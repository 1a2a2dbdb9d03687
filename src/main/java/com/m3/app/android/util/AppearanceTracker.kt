package com.m3.app.android.util

import android.graphics.Rect
import android.view.View

/**
 * Tells when tracked views come into sight: each tracked view's onAppear runs once when it is
 * first seen on screen, and again only after it was recorded as out of sight (scrolled away, or
 * set so by the owner when the screen pauses).
 */
class AppearanceTracker {

    /** A tracked view, its callback, and whether it was already reported as seen. */
    data class TrackedViewState(
        val view: View,
        val onAppear: () -> Unit,
        val isAppeared: Boolean,
    )

    val trackedViews: MutableMap<View, TrackedViewState> = mutableMapOf()

    /** Records the view of [state] as seen or not seen, without calling its callback. */
    fun updateTracked(state: TrackedViewState, isAppeared: Boolean) {
        trackedViews[state.view] = state.copy(isAppeared = isAppeared)
    }

    /**
     * Checks every tracked view: one on screen that was not seen yet gets its callback; one out of
     * sight is recorded as not seen, so it is reported again when it comes back.
     */
    fun notifyVisibleViews() {
        trackedViews.values.toList().forEach { state ->
            val visible = state.view.isShown && state.view.getGlobalVisibleRect(Rect())
            if (visible && !state.isAppeared) {
                updateTracked(state, true)
                state.onAppear()
            } else if (!visible && state.isAppeared) {
                updateTracked(state, false)
            }
        }
    }
}
