/*
 * Wraps the remove notice for the one item at position, for removeComment and setLoadingVisible.
 */
package com.m3.app.android.app.community

internal class DelayNotifyItemRemovedAction(private val adapter: CommentListAdapter, private val position: Int) : () -> Unit {
    override fun invoke() {
        adapter.notifyItemRangeRemoved(position, 1)
    }

}
