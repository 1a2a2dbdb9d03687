/*
 * Wraps the change notice for the one item at position as an action that can run later.
 */
package com.m3.app.android.app.community

internal class DelayNotifyItemChangedAction(private val adapter: CommentListAdapter, private val position: Int) : () -> Unit {
    override fun invoke() {
        adapter.notifyItemRangeChanged(position, 1)
    }

}
