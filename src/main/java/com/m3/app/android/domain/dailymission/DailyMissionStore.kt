/*
 * Holds the daily-mission UI state as flows that change only in response to actions and events
 * observed on the Dispatcher. One collector maps each DailyMissionAction onto the item state, the
 * achievement events, the modal content or the error stream. A second collector resets the item
 * and modal state on logout. Both collectors start in the constructor and run on GlobalScope.
 */
package com.m3.app.android.domain.dailymission

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.util.Dispatcher
import app.result.Resource
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import dailymission.DailyMissionData

class DailyMissionStore(
    dispatcher: Dispatcher
) {
    private val scope = GlobalScope

    /**
     * Stays Loading until the first ItemLoaded action or LoadItem error, and returns to Loading on
     * logout.
     */
    private val mutableState = MutableStateFlow<Resource<DailyMissionData>>(Resource.Loading)
    val state: StateFlow<Resource<DailyMissionData>> = mutableState.asStateFlow()

    /**
     * Has no replay, so an achievement emitted while nobody collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<Unit>()
    val events: SharedFlow<Unit> = mutableEvents.asSharedFlow()

    /**
     * Null means that no content has arrived yet or that it was cleared on logout.
     */
    private val mutableModalContent = MutableStateFlow<ModalContent?>(null)
    val modalContent = mutableModalContent.asStateFlow()

    private val mutableError = MutableSharedFlow<AppException>()
    val error: SharedFlow<AppException> = mutableError.asSharedFlow()

    init {
        dispatcher.observe<DailyMissionAction>()
            .onEach { action ->
                when (action) {
                    is DailyMissionAction.ItemLoaded -> mutableState.value =
                        Resource.Success(action.data)

                    // emit suspends until current subscribers take the value, holding back the
                    // handling of later actions.
                    DailyMissionAction.Achieved -> mutableEvents.emit(Unit)

                    is DailyMissionAction.ModalContentLoaded -> mutableModalContent.value =
                        action.content

                    is DailyMissionAction.Error -> when (action.location) {
                        DailyMissionAction.ErrorLocation.AchieveMission -> mutableError.emit(action.exception)
                        // A load error replaces any earlier data, because the error state carries
                        // null as its data.
                        DailyMissionAction.ErrorLocation.LoadItem -> mutableState.value = Resource.Error(action.exception, null)
                    }
                }
            }
            .launchIn(scope)

        dispatcher.observe<AuthEvent.LogoutEvent>()
            .onEach {
                // Events and errors are not reset because those flows keep no value.
                mutableState.value = Resource.Loading
                mutableModalContent.value = null
            }
            .launchIn(scope)
    }
}
