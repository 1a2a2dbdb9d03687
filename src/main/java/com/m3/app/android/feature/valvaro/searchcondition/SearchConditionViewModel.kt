/*
 * Describes the contract for the search condition screen's view model, covering the events the
 * screen sends it, the state it renders and the one-off effects it emits. It plugs these three
 * types into EventStore. It is also a DefaultLifecycleObserver, so an implementation can be
 * registered to react to the host's lifecycle callbacks.
 */
package com.m3.app.android.feature.valvaro.searchcondition

import androidx.lifecycle.DefaultLifecycleObserver
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.EventStore
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchConditionOptionId
import app.pharmacist.search.ValvaRoSearchConditionPrefecture
import app.pharmacist.search.ValvaRoSearchConditionSection

interface SearchConditionViewModel : EventStore<SearchConditionViewModel.Event, SearchConditionViewModel.Effect, SearchConditionViewModel.State>, DefaultLifecycleObserver {
    sealed class Event {
        object ClickArea : Event()

        /**
         * Carries the id of the tapped option, so one event type covers all options.
         */
        data class ClickOption(val id: ValvaRoSearchConditionOptionId) : Event()

        object ClickSearch : Event()
    }

    /**
     * The defaults describe the screen before anything has loaded: loading shown, a count of zero,
     * no prefecture and no sections.
     */
    data class State(
        val isLoadingVisible: Boolean = true,
        val jobPositionCount: Int = 0,
        val prefecture: ValvaRoSearchConditionPrefecture? = null,
        val sections: List<ValvaRoSearchConditionSection> = emptyList(),
    )

    sealed class Effect {
        data class Error(val error: AppException) : Effect()
        object Close : Effect()
        /**
         * Carries the whole condition to search with, while Close carries nothing.
         */
        data class ShowSearchResult(
            val searchCondition: ValvaRoSearchCondition,
        ) : Effect()
    }
}
