/*
 * Mirrors a landing-page store into screen state and turns user input into store actions and
 * one-shot view events. On construction it subscribes, in viewModelScope, to the store's contents,
 * selected employment type and errors, then asks the action creator to load contents for the given
 * key. onEvent handles two actions, each logged as a tap: Next emits a Dismissed event, and a
 * selection is resolved by index against the loaded contents and sent to the action creator as an
 * id. The state's selection changes only through the store's flow, not directly here.
 */
package com.m3.app.android.feature.pharmacist_career.test_premium_lp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.ActionDispatcher
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoEmploymentType
import com.m3.app.android.domain.pharmacist_career.premium_lp.ValvaRoPremiumLpStore
import com.m3.app.android.domain.pharmacist_career.premium_lp.ValvaRoTestPremiumLpActionCreator
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.logEvent
import eop.EopPage
import premiumlp.PremiumLpContents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TestPremiumLpFirstStepViewModel(
    private val valvaRoEopLogger: EopLogger,
    private val valvaRoPremiumLpActionCreator: ValvaRoTestPremiumLpActionCreator,
    valvaRoPremiumLpStore: ValvaRoPremiumLpStore,
    premiumLpContentsKey: String?
) : ViewModel(), ActionDispatcher, androidx.lifecycle.f_2 {
    /**
     * Both fields start as null until the store emits.
     */
    data class State(
        val premiumLpContents: PremiumLpContents? = null,
        val selectedEmploymentType: ValvaRoEmploymentType? = null
    )

    sealed class UserAction {
        object NextClicked : UserAction()
        data class SelectEmploymentType(val index: Int) : UserAction()
    }

    sealed class ViewEvent {
        object Dismissed : ViewEvent()
        data class Error(val error: AppException) : ViewEvent()
    }

    private val _state = MutableStateFlow(State())
    override val state: StateFlow<State>
        get() = _state
    /**
     * replay = 1 keeps the latest event, so a collector that subscribes later still receives it.
     */
    private val _uiEvents = MutableSharedFlow<Event<ViewEvent>>(replay = 1)
    override val uiEvents: Flow<Event<ViewEvent>>
        get() = _uiEvents

    /**
     * Each collection is tied to viewModelScope, so it stops when the ViewModel is cleared.
     */
    init {
        // Null contents are filtered out, so once contents are loaded they are never reset to
        // null.
        valvaRoPremiumLpStore
            .premiumLpContents
            .filterNotNull()
            .onEach { contents ->
                _state.update { state -> state.copy(premiumLpContents = contents) }
            }
            .launchIn(viewModelScope)

        // Nulls are not filtered here, so a cleared selection in the store clears the state's
        // selection too.
        valvaRoPremiumLpStore
            .selectedEmploymentType
            .onEach { employmentType ->
                _state.update { state -> state.copy(selectedEmploymentType = employmentType) }
            }
            .launchIn(viewModelScope)

        valvaRoPremiumLpStore
            .errors
            .onEach { error ->
                _uiEvents.emit(Event(ViewEvent.Error(error = error)))
            }
            .launchIn(viewModelScope)

        // The key may be null and is forwarded unchanged.
        valvaRoPremiumLpActionCreator.loadLpContents(contentsKey = premiumLpContentsKey)
    }

    override fun onEvent(event: Any) {
        // Any event that is not a UserAction makes this cast throw.
        when (event as UserAction) {
            UserAction.NextClicked -> {
                // emit suspends, so it runs in a coroutine and the tap is logged without waiting
                // for it.
                viewModelScope.launch {
                    _uiEvents.emit(
                        Event(ViewEvent.Dismissed)
                    )
                }

                // EOP機能: ボタンタップ
                valvaRoEopLogger.logEvent(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = EopPage.EopScreen,
                    element = "next_1"
                )
            }

            is UserAction.SelectEmploymentType -> {
                // Before contents load, a selection is dropped and not logged.
                val employmentTypes =
                    _state.value.premiumLpContents?.employmentTypes ?: return
                // If the lookup yields null for the index, the action ends here without logging.
                val selectedEmploymentType =
                    employmentTypes.get(index = event.index) ?: return
                // Only the id is passed on; state is updated when the store's selection flow
                // emits.
                valvaRoPremiumLpActionCreator.selectEmploymentType(
                    employmentType = selectedEmploymentType.id()
                )

                // EOP機能: 勤務形態選択をタップ
                valvaRoEopLogger.logEvent(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = EopPage.EopScreen,
                    element = "job_type"
                )
            }
        }
    }

    /**
     * Gives callers a factory that builds this view model for a contents key.
     */
    interface ViewModelFactoryProvider {
        val factory: ViewModelFactory
    }

    interface ViewModelFactory {
        fun create(contentsKey: String?): TestPremiumLpFirstStepViewModel
    }
}
