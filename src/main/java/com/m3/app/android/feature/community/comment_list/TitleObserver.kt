/*
 * Shows each state's title, passed through f_2.h, in the activity's title view.
 */
package com.m3.app.android.feature.community.comment_list

import tn.f_2

internal suspend fun CommentListActivity.observeTitle() {
    f_2.h(TitleFlow(this.viewModel.state))
        .collect(TitleCollector(this))
}
