/*
 * Forwards a tapped related article to the screen as a RelatedArticle action, leaving navigation
 * to whoever collects the action flow.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.viewModelScope
import braviro.RelatedArticle
import com.m3.app.android.util.Event
import kotlinx.coroutines.launch

internal fun BraviRoDetailFragmentViewModel.onClickRelatedArticle(article: RelatedArticle) {
    viewModelScope.launch {
        actions.emit(
            Event(
                BraviRoDetailFragmentViewModel.Action.RelatedArticle(
                    article
                )
            )
        )
    }
}
