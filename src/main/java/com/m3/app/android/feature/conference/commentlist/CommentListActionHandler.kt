/*
 * Casts the untyped callback value to the type that the selected kind expects, so a value of any
 * other type throws ClassCastException. Kinds 0, 1 and 2 pass the value to the activity's view
 * model and return Unit. Every other kind returns the view model that the factory creates from the
 * activity's topic, comment and launcher ids.
 */
package com.m3.app.android.feature.conference.commentlist

import android.net.Uri
import com.m3.app.android.domain.conference.model.ConferenceArticle
import app.listitem.InHouseBannerItem

/**
 * Callbacks of [CommentListActivity], selected by [kind]:
 * 0 opens a link, 1 opens a conference article, 2 handles the bound list positions,
 * any other value creates the view model from its factory.
 */
class CommentListActionHandler(
    val activity: CommentListActivity,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val uri = value as Uri
                activity.viewModel.onClickLink(uri)
                Unit
            }

            1 -> {
                val article = value as ConferenceArticle
                activity.viewModel.onClickConferenceArticle(article)
                Unit
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val positions = value as Set<Int>
                for (position in positions) {
                    // Positions outside the adapter's current range are skipped. For example, with
                    // itemCount 3 the set {-1, 3} handles nothing.
                    if (position < 0 || position >= activity.adapter.itemCount) continue
                    when (val item = activity.adapter.getItem(position)) {
                        is ConferenceCommentItem -> {
                            // The bound comment's id is added to the view model's expandedIds.
                            // Items that are neither comments nor banners are ignored.
                            activity.viewModel.expandedIds += item.comment.id
                        }

                        is InHouseBannerItem -> {
                            activity.viewModel.onCreateItem(item.inHouseBanner)
                        }
                    }
                }
                Unit
            }

            else -> {
                val factory = value as CommentListViewModel.Factory
                // The created view model is the return value, so callers of this kind get a result
                // instead of Unit.
                factory.create(
                    activity.topicId,
                    activity.commentId,
                    activity.launcherId,
                )
            }
        }
    }
}
