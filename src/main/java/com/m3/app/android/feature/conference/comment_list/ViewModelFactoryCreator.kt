/*
 * Builds the comment list view model through its factory from the activity's topic id, launcher id
 * and the comment id to scroll to, which is null when unset.
 */
package com.m3.app.android.feature.conference.comment_list

import androidx.lifecycle.ViewModel

class ViewModelFactoryCreator(
    private val activity: CommentListActivity,
) : (CommentListViewModel.Factory) -> ViewModel {
    override fun invoke(factory: CommentListViewModel.Factory): ViewModel {
        return factory.create(
            activity.topicId.value.value,
            activity.commentIdToScrollTo.value?.value,
            activity.launcherId.value
        )
    }
}
