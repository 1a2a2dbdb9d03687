/*
 * Runs the loading-flag flow through f_2.h and shows the result on the activity's progress bar.
 */
package com.m3.app.android.feature.community.comment_list

import tn.f_2

internal suspend fun CommentListActivity.observeProgressBar() {
    f_2.h(ProgressBarFlow(this.viewModel.state))
        .collect(ProgressBarCollector(this))
}
