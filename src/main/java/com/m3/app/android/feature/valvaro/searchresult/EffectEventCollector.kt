/*
 * Sends each search-result effect to one of three callbacks according to its type. It then marks
 * the event handled, so the filter used in EventFlow skips it on any later collection.
 */
package com.m3.app.android.feature.valvaro.searchresult

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EffectEventCollector(
    private val showError: (AppException) -> Unit,
    private val navigateToDetail: (Uri) -> Unit,
    private val showSearchCondition: (ValvaRoSearchCondition) -> Unit,
) : FlowCollector<ConsumableEvent<SearchResultContract.Effect>> {
    override suspend fun emit(event: ConsumableEvent<SearchResultContract.Effect>) {
        when (val effect = event.content) {
            is SearchResultContract.Effect.Error -> showError(effect.error)
            is SearchResultContract.Effect.ShowDetail -> navigateToDetail(effect.url)
            is SearchResultContract.Effect.ShowSearchCondition -> showSearchCondition(effect.condition)
        }
        // This runs only after the callback returns, so if a callback throws, the event stays
        // unhandled and can be delivered again.
        event.handled = true
    }
}
