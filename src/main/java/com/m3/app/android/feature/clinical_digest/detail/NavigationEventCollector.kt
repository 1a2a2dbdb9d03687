/*
 * Turns each navigation action from the detail view model into the matching fragment call: opening
 * a related article or comment list, scrolling to the comment form, sharing text, or opening a
 * customize area. Navigators receive the BraviRo launcher id where they take one. After handling,
 * the event is marked consumed so that UnconsumedEventCollector skips it if it is delivered again.
 */
package com.m3.app.android.feature.clinical_digest.detail

import android.view.View
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.clinical_digest.databinding.BraviRoFragmentDetailBinding
import com.m3.app.android.feature.clinical_digest.detail.BraviRoDetailFragmentViewModel.Action
import com.m3.app.android.util.Event
import com.wada811.viewbinding.withBinding
import kotlinx.coroutines.flow.FlowCollector

internal class NavigationEventCollector(val fragment: BraviRoDetailFragment) : FlowCollector<Event<Action>> {
    override suspend fun emit(value: Event<Action>) {
        when (val action = value.content) {
            is Action.RelatedArticle -> fragment.braviRoNavigator.openArticle(
                fragment.requireContext(),
                action.article.id,
                LauncherId.BraviRo,
            )
            is Action.CommentList -> fragment.conferenceNavigator.openComments(
                fragment.requireContext(),
                action.topicId,
                action.commentId,
                LauncherId.BraviRo,
            )
            Action.ScrollToCommentForm -> {
                // The scroll is posted so it runs after pending layout and reaches the true bottom
                // of the content.
                fragment.withBinding(BraviRoFragmentDetailBinding::bind) { binding ->
                    binding.nestedScrollView.post { binding.nestedScrollView.fullScroll(View.FOCUS_DOWN) }
                }
            }
            is Action.Share -> fragment.commonNavigator.share(fragment.requireActivity(), action.text)
            is Action.CustomizeArea -> fragment.commonNavigator.openCustomizeArea(
                fragment.requireActivity(),
                action.navigatable,
                null,
            )
        }
        value.consumed = true
    }
}
