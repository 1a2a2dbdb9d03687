/*
 * Turns each navigation action from the view model into the matching navigator call or scroll on
 * the fragment. It then marks the event handled, so HandledEventCollector skips it if the event is
 * seen again.
 */
package com.m3.app.android.feature.braviro.detail

import app.databinding.ArticleLayoutBinding
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.braviro.detail.BraviRoDetailFragmentViewModel.Action
import com.m3.app.android.feature.common.view.detail.ArticleView
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.roundToInt

class NavigationEventCollector(
    private val fragment: BraviRoDetailFragment
) : FlowCollector<ConsumableEvent<Action>> {

    override suspend fun emit(value: ConsumableEvent<Action>) {
        // requireContext and requireActivity throw if the fragment is not attached at this point.
        when (val action = value.content) {
            is Action.RelatedArticle -> {
                fragment.braviRoNavigator.openBraviRoDetail(
                    fragment.requireContext(),
                    action.article.id,
                    LauncherId.DEFAULT
                )
            }

            is Action.ConferenceCommentList -> {
                fragment.growthLogNavigator.openCommentList(
                    fragment.requireContext(),
                    action.topicId.value,
                    action.commentId,
                    LauncherId.DEFAULT
                )
            }

            Action.ScrollToCommentForm -> {
                // The layout is bound again from the fragment's root view; before the view exists,
                // the scroll is skipped.
                fragment.view?.let { view ->
                    val binding = ArticleLayoutBinding.bind(view)
                    val articleView: ArticleView = binding.article
                    // Scrolls to the footer view's top edge rounded to a whole pixel, so a y of
                    // 812.6 gives 813; with no footer it scrolls to 0.
                    articleView.animateScrollTo(
                        (
                            articleView.footerView?.y
                                ?: 0f
                            ).roundToInt()
                    )
                }
            }

            is Action.Share -> {
                fragment.navigator.shareText(fragment.requireActivity(), action.text)
            }

            is Action.CustomizeArea -> {
                fragment.navigator.openCustomizeArea(fragment.requireActivity(), action.customizeAreaNavigatable)
            }
        }
        // Set even when the scroll was skipped, so the action is not retried.
        value.handled = true
    }
}
