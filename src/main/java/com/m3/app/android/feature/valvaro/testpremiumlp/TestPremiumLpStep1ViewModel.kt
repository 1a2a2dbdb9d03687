/*
 * Backs the first step of a ValvaRo premium landing page. It copies the store's contents and
 * selected employment type, plus the user's name and honorific, into one State flow. Store errors
 * and forward navigation are sent as one-shot Effects wrapped in ConsumableEvent. Every collector
 * is launched in init before the content load is requested, and dispatch turns taps into store
 * actions, a Forward effect and a tracking log.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentType
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentTypeId
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpActionCreator
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpStore
import com.m3.app.android.domain.user.UserStore
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopSectionL
import com.m3.app.shared.feature.eop.sendSimple
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.pharmacist.search.ValvaRoPremiumLpContents
import app.tracking.keys.TrackingKey

/**
 * Only prefecture comes from the caller, through ViewModelFactory.create; it may be null and is
 * passed unchanged to loadLpContents.
 */
class TestPremiumLpStep1ViewModel @AssistedInject constructor(
    private val valvaRoEopLogger: EopSectionL,
    private val valvaRoPremiumLpActionCreator: ValvaRoTestPremiumLpActionCreator,
    valvaRoPremiumLpStore: ValvaRoTestPremiumLpStore,
    userStore: UserStore,
    @Assisted
    prefecture: String?
) : ViewModel(), EventStore<TestPremiumLpStep1ViewModel.Event, TestPremiumLpStep1ViewModel.Effect, TestPremiumLpStep1ViewModel.State>,
    DefaultLifecycleObserver {

    /**
     * Each field stays null until its source flow emits. premiumLpContents is never set back to
     * null, but selectedEmploymentType can be, because that flow is not filtered.
     */
    data class State(
        val premiumLpContents: ValvaRoPremiumLpContents? = null,
        val selectedEmploymentType: ValvaRoEmploymentType? = null,
        val usernameAndHonorific: Pair<String, String>? = null
    )

    private val _state = MutableStateFlow(State())
    override val state: StateFlow<State> = _state.asStateFlow()

    /**
     * Effects have no replay, so an effect emitted while nothing collects is lost. While
     * collectors exist, up to 6 undelivered effects are buffered before emit suspends.
     */
    private val _effects = MutableSharedFlow<ConsumableEvent<Effect>>(
        extraBufferCapacity = 6
    )
    override val effects: Flow<ConsumableEvent<Effect>> =
        _effects.asSharedFlow()

    sealed class Event {
        data class SelectEmploymentType(val employmentTypeId: ValvaRoEmploymentTypeId) : Event()
        data object ClickForward : Event()
    }

    sealed class Effect {
        data object Forward : Effect()
        data class Error(val error: AppException) : Effect()
    }

    init {
        // filterNotNull keeps the last shown contents when the store emits null.
        valvaRoPremiumLpStore.contents
            .filterNotNull()
            .onEach { contents ->
                _state.update {
                    it.copy(premiumLpContents = contents)
                }
            }
            .launchIn(viewModelScope)
        valvaRoPremiumLpStore.selectedEmploymentType
            .onEach { employmentType ->
                _state.update {
                    it.copy(selectedEmploymentType = employmentType)
                }
            }
            .launchIn(viewModelScope)

        // emit runs inside this collector, so a full effect buffer pauses error forwarding until
        // the effects are consumed.
        valvaRoPremiumLpStore.errorEvents
            .onEach { error ->
                _effects.emit(ConsumableEvent(Effect.Error(error)))
            }
            .launchIn(viewModelScope)

        // Only users whose valueOrNull is non-null get through, so loading or failed user states
        // leave the last name and honorific in place.
        userStore.state
            .mapNotNull { it.valueOrNull }
            .onEach { user ->
                _state.update {
                    it.copy(usernameAndHonorific = Pair(user.name, user.honorific))
                }
            }
            .launchIn(viewModelScope)

        // The load is requested only after every collector above has been launched.
        valvaRoPremiumLpActionCreator.loadLpContents(prefecture)
    }

    @AssistedFactory
    interface ViewModelFactory {
        fun create(prefecture: String?): TestPremiumLpStep1ViewModel
    }

    /**
     * ViewModelが取得したいHiltViewModelFactoryを提供するインターフェース
     *
     */
    interface FactoryProvider {
        /**
         * Returns the assisted factory, so callers can create this ViewModel with a prefecture.
         */
        fun testPremiumLpStep1Factoryget(): ViewModelFactory
    }

    override fun dispatch(event: Event) {
        when (event) {
            is Event.SelectEmploymentType -> {
                // The selection is stored through the action creator. State changes only when the
                // store emits it back through selectedEmploymentType.
                valvaRoPremiumLpActionCreator.selectEmploymentType(event.employmentTypeId.value)
                // Selecting a type also moves forward, just like ClickForward, but it logs the
                // contents "job_type" and not "next_1".
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(Effect.Forward))
                }
                valvaRoEopLogger.sendSimple(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = TrackingKey.M3comapp_14_1Key,
                    contents = "job_type"
                )
            }
            Event.ClickForward -> {
                // emit is a suspend function and dispatch is not, so the effect is sent from a
                // coroutine. It may reach collectors after the log call below has run.
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(Effect.Forward))
                }
                valvaRoEopLogger.sendSimple(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = TrackingKey.M3comapp_14_1Key,
                    contents = "next_1"
                )
            }
        }
    }
}
