/*
 * Collects titles from the view model's state through tn.f_2.h and hands each one to
 * ReplyToTextCollector.
 */
package com.m3.app.android.feature.community.reply_list

class ReplyTitleCollection(private val activity: ReplyListActivity) {
    suspend fun collect() {
        tn.f_2.h(ReplyTitleFlow(activity.viewModel().state)).collect(ReplyToTextCollector(activity))
    }
}
