/*
 * Holds the form state for reporting one comment and turns conference store results into one-shot
 * UI events. The screen calls updateMessage as the user types, which enables sending once the text
 * is not blank. sendReport then disables the button, passes commentId, the chosen reason and the
 * message to the action creator, and logs the tap. Each commentsUpdated emission becomes a
 * navigation event. Each errorComments emission becomes an error event and turns sending back on
 * if the message is still not blank.
 */
package com.m3.app.android.feature.conference.report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.conference.ConferenceActionCreator
import com.m3.app.android.domain.conference.ConferenceStore
import com.m3.app.android.domain.conference.ConferenceAbuseType
import app.tracking.keys.TrackingKey
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.update
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.feature.eop.EopLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ReportComplaintViewModel(
    val eopLogger: EopLogger,
    conferenceStore: ConferenceStore,
    private val conferenceActionCreator: ConferenceActionCreator,
    private val commentId: Int,
) : ViewModel() {

    /**
     * Starts with the first abuse type as the reason, an empty message and sending turned off.
     */
    val state = MutableStateFlow(State())
    val navigationEvents = MutableSharedFlow<ConsumableEvent<Event>>()
    val errorEvents = MutableSharedFlow<ConsumableEvent<AppException>>()

    init {
        conferenceStore.commentsUpdated
            .onEach {
                // The emitted value is ignored, so any comments update ends the screen with the
                // same Default event.
                navigationEvents.emit(ConsumableEvent(Event.Default))
            }
            .launchIn(viewModelScope)

        conferenceStore.errorComments
            .onEach {
                errorEvents.emit(ConsumableEvent(it))
                // After an error the report can be sent again.
                state.update { state -> state.copy(isSendButtonClickable = state.message.isNotBlank()) }
            }
            .launchIn(viewModelScope)
    }

    /** The detail the user typed; the report can be sent once it is not blank. */
    fun updateMessage(message: String) {
        state.update { it.copy(message = message, isSendButtonClickable = message.isNotBlank()) }
    }

    /** Sends the report once: the button stays off until the store answers. */
    fun sendReport() {
        // With the flag false, for example while the message is blank or a report is in flight,
        // the call does nothing and logs nothing.
        if (!state.value.isSendButtonClickable) return
        state.update { it.copy(isSendButtonClickable = false) }
        conferenceActionCreator.reportComplaint(commentId, state.value.reason, state.value.message)
        // Logged right after the report is sent, not when it finishes.
        eopLogger.sendSimple(EopService.Conference, EopAction.Tap, TrackingKey.ReportCompleteKey, "report_complete")
    }

    sealed class Event {
        object Default : Event()
    }

    data class State(
        val reportCount: Int = 0,
        val reason: ConferenceAbuseType = ConferenceAbuseType.entries.first(),
        val message: String = "",
        val isSendButtonClickable: Boolean = false,
    )
}
