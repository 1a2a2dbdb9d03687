/*
 * Callback that passes a tapped link's Uri to the view model's onClickLink, just as
 * LinkClickHandler does.
 */
package com.m3.app.android.feature.community.reply_list

import android.net.Uri

class SecondLinkClickHandler(private val activity: ReplyListActivity) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        activity.viewModel.onClickLink(uri)
    }
}
