/*
 * Wraps the insert notice for the one item at position; setLoadingVisible passes it to
 * postWhenAttached.
 */
package com.m3.app.android.app.community

internal class DelayNotifyItemInsertedAction(private val adapter: CommentListAdapter, private val position: Int) : () -> Unit {
    override fun invoke() {
        adapter.notifyItemRangeInserted(position, 1)
    }

}
