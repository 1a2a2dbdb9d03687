/*
 * Marks one comment in the activity's list as expanded by rewriting the view model's state,
 * leaving every other list item unchanged.
 */
package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.feature.conference.comment_list.CommentListViewModel.State

internal class ExpandComment(private val owner: CommentListActivity, private val item: State.ListItem) : Function0<Unit> {
    override fun invoke() {
        with(owner) {
            with(viewModel) {
                // item must be a CommentItem; any other ListItem throws ClassCastException before
                // the state is touched.
                val comment = (item as State.ListItem.CommentItem).comment
                var oldState: State
                var newState: State
                // Retries until compareAndSet succeeds, so a state change made elsewhere between
                // read and write is not lost.
                do {
                    oldState = state.value
                    newState = oldState.copy(
                        listItems = oldState.listItems.map {
                            when (it) {
                                is State.ListItem.CommentItem -> when (it.comment.id == comment.id) {
                                    true -> State.ListItem.CommentItem(
                                        comment = it.comment,
                                        topic = it.topic,
                                        sankouExpanded = true,
                                    )
                                    else -> it
                                }
                                else -> it
                            }
                        },
                    )
                } while (!state.compareAndSet(oldState, newState))
            }
        }
    }
}
