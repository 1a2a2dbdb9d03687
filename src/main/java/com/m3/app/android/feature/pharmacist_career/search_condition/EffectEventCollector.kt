/*
 * Turns each UI effect from the prefecture view model into a callback: Error calls showError with
 * no exception, and ShowCity wraps its areaId in a ValvaRoPrefectureId and calls showCity.
 */
package com.m3.app.android.feature.pharmacist_career.search_condition

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

internal class EffectEventCollector(
    private val showError: (AppException?) -> Unit,
    private val showCity: (ValvaRoPrefectureId) -> Unit,
) : FlowCollector<Event<SearchConditionPrefectureViewModel.UiEffect>> {
    override suspend fun emit(value: Event<SearchConditionPrefectureViewModel.UiEffect>) {
        when (val effect = value.content) {
            is SearchConditionPrefectureViewModel.UiEffect.Error -> showError(null)
            is SearchConditionPrefectureViewModel.UiEffect.ShowCity -> showCity(ValvaRoPrefectureId(effect.areaId))
        }
        // The flag is set after the callback runs, so the screen's handled filter drops this event
        // if it is emitted again.
        value.handled = true
    }
}
