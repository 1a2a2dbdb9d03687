/*
 * Routes a clicked URI by kind: kind 0 sends a link event through the activity's view model, and
 * any other kind passes the URI to the item's own link callback.
 */
package com.m3.app.android.feature.community.commentlist

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.launch

class UriClickHandler(
    private val kind: Int,
    private val target: Any,
) : (Uri) -> Unit {

    override fun invoke(uri: Uri) {
        when (kind) {
            0 -> {
                // The target must match the kind, or this cast throws.
                val activity = target as CommentListActivity
                val viewModel = activity.viewModel
                // Emitting suspends, so it runs in a coroutine in the view model's scope.
                viewModel.viewModelScope.launch {
                    viewModel.events.emit(ConsumableEvent(CommentListViewModel.Event.Link(uri)))
                }

            }

            else -> {
                val detailScreen = target as CommentItem3
                detailScreen.onClickLink.invoke(uri)

            }
        }
    }
}
