/*
 * Backs the first step of the premium landing page: on creation it starts loading the page
 * contents for the given content id and mirrors the store's contents and selected employment type
 * into one State. Store errors are relayed as Error effects. User events go through dispatch,
 * which turns them into action-creator calls, tap logs or a dismiss effect. The selection is never
 * written to State directly; it comes back through the store's flow.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentType
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoPremiumLpActionCreator
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoPremiumLpStore
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ValvaRoEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.pharmacist.search.ValvaRoPremiumLpContents
import app.tracking.keys.TrackingKey

/**
 * 薬剤師転職 プレミアム LP 1ステップ目ViewModel
 */
class PremiumLpFirstStepViewModel @AssistedInject constructor(
    private val valvaRoEopLogger: ValvaRoEopLogger,
    private val valvaRoPremiumLpActionCreator: ValvaRoPremiumLpActionCreator,
    valvaRoPremiumLpStore: ValvaRoPremiumLpStore,
    @Assisted contentId: String?,
) : ViewModel(), EventStore<PremiumLpFirstStepViewModel.Event, PremiumLpFirstStepViewModel.UiEffect, PremiumLpFirstStepViewModel.State>, DefaultLifecycleObserver {
    // region state
    private val _state = MutableStateFlow(
        State()
    )

    /**
     * Exposes the mutable flow as read-only, so only the collectors started in init change the
     * state.
     */
    override val state: StateFlow<State>
        get() = _state
    // endregion

    // region effect
    override val effects = MutableSharedFlow<ConsumableEvent<UiEffect>>()
    // endregion

    init {
        // State: 薬剤師転職 ページ情報
        valvaRoPremiumLpStore.pageState.filterNotNull().onEach { contents ->
            _state.update { state ->
                state.copy(
                    premiumLpContents = contents,
                )
            }
        }.launchIn(viewModelScope)

        // State: 選択した職種
        valvaRoPremiumLpStore.selectedEmploymentType.onEach { type ->
            _state.update { state -> state.copy(selectedEmploymentType = type) }
        }.launchIn(viewModelScope)

        // Error
        valvaRoPremiumLpStore.errorEvents.onEach { error ->
            effects.emit(ConsumableEvent(UiEffect.Error(error)))
        }.launchIn(viewModelScope)

        // コンテンツ読み込み
        valvaRoPremiumLpActionCreator.loadLpContents(campaignParameter = contentId)
    }

    override fun dispatch(event: Event) {
        // Each event maps to one side effect; none of them changes State here.
        when (event) {
            is Event.SelectEmploymentType -> state.value.premiumLpContents
                ?.employmentTypes
                ?.get(event.index)
                ?.let { valvaRoPremiumLpActionCreator.selectEmploymentType(id = it.id.value) }

            // Only logs the tap, with no state change or effect.
            Event.JobTypeClick -> {
                valvaRoEopLogger.sendSimple(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = TrackingKey.PremiumLpFirstStepKey,
                    contents = "job_type",
                )
            }

            is Event.NextClick -> {
                // 1 ステップ目を閉じる
                viewModelScope.launch {
                    // Emitting inside a coroutine keeps dispatch non-suspending. With no replay,
                    // the effect is dropped if nothing is collecting at that moment.
                    effects.emit(ConsumableEvent(UiEffect.DismissEffect))
                }
                // Logging runs right away, without waiting for the dismiss effect to be collected.
                valvaRoEopLogger.sendSimple(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = TrackingKey.PremiumLpFirstStepKey,
                    contents = "next_1",
                )
            }
        }
    }

    /**
     * Both fields stay null until the store first publishes contents or a selection.
     */
    data class State(
        val premiumLpContents: ValvaRoPremiumLpContents? = null,
        val selectedEmploymentType: ValvaRoEmploymentType? = null,
    )

    sealed class UiEffect {
        /**
         * Wraps each error from the store's errorEvents, as relayed in init.
         */
        data class Error(val error: AppException) : UiEffect()

        /**
         * Signals the screen to close the first step.
         */
        object DismissEffect : UiEffect()
    }

    sealed class Event {
        /**
         * Zero-based position in premiumLpContents.employmentTypes. For example, index 1 selects
         * the second type and sends its id value to the action creator. If the contents are not
         * loaded yet, the event does nothing.
         */
        data class SelectEmploymentType(val index: Int) : Event()

        object JobTypeClick : Event()

        object NextClick : Event()
    }

    /**
     * Dagger generates the implementation. The assisted contentId is passed to loadLpContents as
     * campaignParameter and may be null.
     */
    @AssistedFactory
    interface Factory {
        fun create(contentId: String?): PremiumLpFirstStepViewModel
    }

    /** The activity's component gives the factory (EntryPointAccessors.fromActivity). */
    interface FactoryProvider {
        /**
         * Returns the assisted factory that builds this ViewModel with its content id.
         */
        fun premiumLpFirstStepFactory(): Factory
    }
}
