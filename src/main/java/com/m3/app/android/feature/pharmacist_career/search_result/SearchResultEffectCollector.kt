/*
 * Routes each one-shot search-result effect to its host callback: errors to showError, detail
 * navigation to navigateToDetail and condition display to showSearchCondition, then marks the
 * event consumed.
 */
package com.m3.app.android.feature.pharmacist_career.search_result

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoSearchCondition
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

internal class SearchResultEffectCollector(
    private val showError: (AppException) -> Unit,
    private val navigateToDetail: (Uri) -> Unit,
    private val showSearchCondition: (ValvaRoSearchCondition) -> Unit,
) : FlowCollector<Event<SearchResultEffect>> {
    override suspend fun emit(value: Event<SearchResultEffect>) {
        when (val effect = value.data) {
            is SearchResultEffect.ErrorEffect -> {
                showError(effect.exception)
            }

            is SearchResultEffect.NavigateToDetailEffect -> {
                navigateToDetail(effect.uri)
            }

            is SearchResultEffect.ShowSearchConditionEffect -> {
                showSearchCondition(effect.condition)
            }
        }
        // Set only after the callback returns, so if a callback throws, the event stays unconsumed
        // and the screen's isConsumed check would let it through again.
        value.isConsumed = true
    }
}
