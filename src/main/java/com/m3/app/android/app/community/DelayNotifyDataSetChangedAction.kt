/*
 * Wraps a full notifyDataSetChanged so that postWhenAttached can run it or post it.
 */
package com.m3.app.android.app.community

internal class DelayNotifyDataSetChangedAction(private val adapter: CommentListAdapter) : () -> Unit {
    override fun invoke() {
        adapter.notifyDataSetChanged()
    }

}
