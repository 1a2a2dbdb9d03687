/*
 * Handles a tap on a related article by launching the view model's handler with that article in
 * its scope and then logging a tap event.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.viewModelScope
import braviro.RelatedArticle
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.logEvent
import eop.EopPage
import kotlinx.coroutines.launch

internal class RelatedArticleClickAction(
    private val viewModel: BraviRoDetailFragmentViewModel,
) : (RelatedArticle) -> Unit {
    override fun invoke(article: RelatedArticle) {
        viewModel.viewModelScope.launch {
            viewModel.onClickRelatedArticle(article)
        }
        // The event is logged as soon as launch returns, before the launched handler has
        // necessarily run.
        viewModel.eopLogger.logEvent(
            EopService.BraviRo,
            EopAction.Tap,
            EopPage.BraviRoEopScreen,
            "recommend",
        )
    }
}
