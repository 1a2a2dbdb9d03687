/*
 * Function object that forwards each clicked link Uri to the view model's onClickLink.
 */
package com.m3.app.android.feature.conference.post_reply

import android.net.Uri
import com.m3.app.android.feature.conference.postreply.PostReplyActivity

private class LinkClickListener(private val activity: PostReplyActivity) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        activity.viewModel.onClickLink(uri)
    }
}
