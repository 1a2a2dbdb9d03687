/*
 * Forwards each clicked link URI from the reply screen to its view model's onClickLink.
 */
package com.m3.app.android.feature.community.postreply

import android.net.Uri

internal class LinkClickHandler(private val activity: PostReplyActivity) : (Uri) -> Unit {
    override fun invoke(url: Uri) {
        activity.viewModel.onClickLink(url)
    }
}
