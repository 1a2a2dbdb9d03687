/*
 * Passes a tapped link's Uri to the view model's onClickLink handler.
 */
package com.m3.app.android.feature.conference.post_topic

import android.net.Uri
import com.m3.app.android.feature.conference.posttopic.PostTopicActivity

fun PostTopicActivitySetupViews36(activity: PostTopicActivity, url: Uri) {
    with(activity.viewModel) {
        onClickLink(url)
    }
}
