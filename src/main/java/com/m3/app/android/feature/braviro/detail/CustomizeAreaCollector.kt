/*
 * Receives each customize area from a flow and binds it to the fragment's layout. It then
 * re-registers that area's view with the fragment's appearance tracker, so after each emission at
 * most one view is tracked.
 */
package com.m3.app.android.feature.braviro.detail

import app.databinding.ArticleLayoutBinding
import app.view.images.DeferredAction
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.view.customizearea.CustomizeAreaView
import com.m3.app.android.util.AppearanceTracker
import kotlinx.coroutines.flow.FlowCollector

internal class CustomizeAreaCollector(
    private val fragment: BraviRoDetailFragment,
    private val articleBinding: ArticleLayoutBinding
) : FlowCollector<CustomizeArea?> {

    override suspend fun emit(value: CustomizeArea?) {
        // Cleared first so the view from an earlier value stops being tracked, even when the new
        // value is null.
        fragment.customizeAreaVisibilityTracker.apply {
            trackedViews.clear()
        }
        fragment.binding.customizeArea = value
        // Queued on the article view rather than run now, and done for null values too.
        articleBinding.article.post(
            DetailRunnable(2, articleBinding)
        )
        if (value == null) {
            return
        }
        // Without a bound view there is nothing to watch, so the area stays untracked.
        val customizeAreaView: CustomizeAreaView = fragment.binding.customizeAreaView ?: return
        fragment.customizeAreaVisibilityTracker.apply {
            // Keyed by the view itself and starts as not yet appeared.
            trackedViews.put(
                customizeAreaView,
                AppearanceTracker.TrackedViewState(
                    view = customizeAreaView,
                    onAppear = DeferredAction(fragment, 10, value),
                    isAppeared = false
                )
            )
        }
    }
}
