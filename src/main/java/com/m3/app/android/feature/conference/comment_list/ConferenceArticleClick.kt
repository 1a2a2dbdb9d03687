/*
 * Click handler that, given an article, asks the activity's view model to open it by its
 * braviRoItemId.
 */
package com.m3.app.android.feature.conference.comment_list

import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.conference.model.ConferenceArticle
import kotlinx.coroutines.launch

internal class ConferenceArticleClick(private val owner: CommentListActivity) : Function1<ConferenceArticle, Unit> {
    override fun invoke(conferenceArticle: ConferenceArticle) {
        with(owner) {
            with(viewModel) {
                // Articles without a braviRoItemId are ignored and nothing is launched.
                val itemId = conferenceArticle.braviRoItemId ?: return@with
                // launch returns at once, so invoke does not wait for onClickConferenceArticle;
                // the coroutine is tied to viewModelScope and is cancelled when the view model is
                // cleared.
                viewModelScope.launch { onClickConferenceArticle(itemId) }
            }
        }
    }
}
