/*
 * Click handler that hands a tapped Uri to the view model's onClickLink in a coroutine on
 * viewModelScope, returning without waiting.
 */
package com.m3.app.android.feature.conference.comment_list

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class LinkClick(private val owner: CommentListActivity) : Function1<Uri, Unit> {
    override fun invoke(uri: Uri) {
        with(owner) {
            with(viewModel) {
                viewModelScope.launch { onClickLink(uri) }
            }
        }
    }
}
