/*
 * Turns each one-off effect from the article screen's flow into one call on the matching handler
 * passed in: an error dialog, sharing, or navigation to an article or a customize area. Events
 * already marked handled are skipped, and each event is marked handled after its handler runs.
 */
package com.m3.app.android.feature.mitaro.detail

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.feature.mitaro.detail.MitaRoArticleContract.MitaRoArticleEffect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class MitaRoArticleLambda(
    private val effectFlow: Flow<ConsumableEvent<MitaRoArticleContract.MitaRoArticleEffect>>,
    private val showError: (AppException) -> Unit,
    private val openShare: (String) -> Unit,
    private val navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    private val navigateToDetail: (MitaRoArticleId) -> Unit,
) {
    /**
     * Suspends until effectFlow completes or the calling coroutine is cancelled, handling events
     * in the order they arrive.
     */
    suspend fun collectEffects(scope: CoroutineScope) {
        effectFlow.collect { event ->
            if (event.handled) return@collect
            // ShowDetailEffect carries a raw article id, which is wrapped in MitaRoArticleId
            // before navigateToDetail gets it.
            when (val effect = event.value) {
                is MitaRoArticleEffect.ErrorEffect -> showError(effect.error)
                is MitaRoArticleEffect.ShareEffect -> openShare(effect.text)
                is MitaRoArticleEffect.ShowDetailEffect -> navigateToDetail(
                    MitaRoArticleId(effect.articleId),
                )
                is MitaRoArticleEffect.ShowCustomizeAreaEffect -> navigateToCustomizeArea(
                    effect.customizeArea,
                )
            }
            // Mark the event as consumed so it is not delivered again.
            event.handled = true
        }
    }
}
