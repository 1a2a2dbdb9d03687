/*
 * Callback that hands a tapped link's Uri straight to the view model's onClickLink.
 */
package com.m3.app.android.feature.community.reply_list

import android.net.Uri

class LinkClickHandler(private val activity: ReplyListActivity) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        activity.viewModel.onClickLink(uri)
    }
}
