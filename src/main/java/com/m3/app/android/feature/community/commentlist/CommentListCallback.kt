/*
 * Acts as one single-argument callback whose meaning depends on position. It takes and returns
 * Any?, so one class can serve several call sites. Position 0 forwards a link Uri to the
 * activity's view model. Position 1 reports newly visible rows. Position 2 builds a view model
 * from a Factory using the activity's lazy arguments and returns it. Any other position forwards a
 * Uri to a NewsArticleItem's onClickLink. Every branch except 2 returns Unit.
 */
package com.m3.app.android.feature.community.commentlist

import android.net.Uri
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import eopscreen.EopScreen
import listitem.CustomizeAreaItem

class CommentListCallback(
    val position: Int,
    val owner: Any
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (position) {
        0 -> {
            // An argument that is not a Uri throws ClassCastException here.
            val uri = p1 as Uri
            (owner as CommentListActivity).viewModel.onClickLink(uri)
            Unit
        }
        1 -> {
            // Reports the list items that became visible, by adapter position
            val set = p1 as Set<Int>
            // Each index is checked against 0 and against the adapter's current itemCount. A stale
            // position, such as 7 after the list shrinks to 5 rows, is skipped rather than read.
            for (index in set) {
                if (index >= 0) {
                    val activity = owner as CommentListActivity
                    val adapter = activity.adapter
                    if (index < adapter.itemCount) {
                        // News article rows report a view by article id. CommentItem2 and
                        // CommentItem3 rows report their comment. Group rows report each contained
                        // comment in order. Customize-area rows send an impression and a view log.
                        // Any other row type is ignored.
                        when (val listItem = adapter.getItem(index)) {
                            is NewsArticleItem -> activity.viewModel.communityActionCreator.viewNewsArticle(
                                listItem.article.id
                            )
                            is CommentItem2 -> activity.viewModel.onViewComment(listItem.comment)
                            is CommentGroupItem -> for (comment in listItem.comments) {
                                activity.viewModel.onViewComment(comment)
                            }
                            is CommentItem3 -> activity.viewModel.onViewComment(listItem.comment)
                            is CustomizeAreaItem -> with(activity.viewModel) {
                                customizeAreaActionCreator.sendImpression(listItem.customizeArea)
                                // The view log is sent once per visible customize-area row, after
                                // its impression.
                                communityEopLogger.sendEop(
                                    EopService.Community,
                                    EopAction.View,
                                    EopScreen.CommentList,
                                    "customize_area"
                                )
                            }
                        }
                    }
                }
            }
            Unit
        }
        2 -> {
            // The created object is this branch's return value. The topic id and launcher id are
            // cast from their lazies, and if the third lazy's value is null, null is passed.
            val factory = p1 as CommentListViewModel.Factory
            val activity = owner as CommentListActivity
            factory.create(
                (activity.firstLazy.value as CommunityTopicId).value,
                activity.thirdLazy.value?.value,
                activity.secondLazy.value as LauncherId
            )
        }
        else -> {
            (owner as NewsArticleItem).onClickLink.invoke(p1 as Uri)
            Unit
        }
    }
}
