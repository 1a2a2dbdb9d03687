/*
 * Turns each consumable effect from the lifestyle article view model into a call to the matching
 * screen callback. It then marks the event handled, so the filter in LifestyleArticle skips it if
 * the event is seen again.
 */
package com.m3.app.android.feature.lifestyle.detail

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailContract2.Effect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class LifestyleArticleEventCollector(
    private val showError: (AppException) -> Unit,
    private val openSns: (lifestyleSns: LifestyleSns) -> Unit,
    private val openShare: (body: String) -> Unit,
    private val navigateToCustomizeArea: (customizeArea: HasDetailUrl) -> Unit,
    private val navigateToDetail: (articleId: LifestyleArticleId) -> Unit,
) : FlowCollector<ConsumableEvent<Effect>> {

    override suspend fun emit(value: ConsumableEvent<Effect>) {
        // Each branch passes only that effect's payload to one callback.
        when (val effect = value.content) {
            is Effect.Error -> showError(effect.error)
            is Effect.OpenSns -> openSns(effect.lifestyleSns)
            is Effect.Share -> openShare(effect.text)
            is Effect.ShowCustomizeArea -> navigateToCustomizeArea(effect.customizeAreaNavigatable)
            is Effect.ShowDetail -> navigateToDetail(effect.id)
        }
        // Set only after the callback returns; if a callback throws, the event stays unhandled.
        value.handled = true
    }
}
