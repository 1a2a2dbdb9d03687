/*
 * Builds a callback that forwards each clicked link Uri to the view model.
 */
package com.m3.app.android.feature.community.post_topic

import android.net.Uri

private fun PostTopicActivity.linkClickLambda(): (Uri) -> Unit =
    { viewModel.onClickLink(it) }
