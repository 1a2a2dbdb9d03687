package com.m3.app.android.feature.conference.report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.conference.ConferenceActionCreator
import com.m3.app.android.domain.conference.ConferenceStore
import com.m3.app.android.domain.conference.model.ConferenceComplaintReason
import com.m3.app.android.feature.community.report.CommentIdFactory
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.feature.eop.EopLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ReportComplaintViewModel @AssistedInject constructor(
    private val conferenceEopLogger: EopLogger,
    conferenceStore: ConferenceStore,
    private val conferenceActionCreator: ConferenceActionCreator,
    @Assisted commentId: Int,
) : ViewModel() {

    /**
     * Lazy so the factory is only built from the assisted commentId when first used.
     */
    private val commentIdFactory by lazy { CommentIdFactory(commentId) }
    val state = MutableStateFlow(State())
    val events = MutableSharedFlow<ConsumableEvent<Event>>()
    val errors = MutableSharedFlow<ConsumableEvent<AppException>>()

    init {
        // Any comments update is surfaced as a single Default event; the payload is discarded, so
        // collectors only learn that something changed.
        conferenceStore.commentsUpdated
            .onEach {
                events.emit(ConsumableEvent(Event.Default))
            }
            .launchIn(viewModelScope)

        // Errors are wrapped in ConsumableEvent so each one is handled once even if collected
        // again after a configuration change.
        conferenceStore.errorComments
            .onEach {
                errors.emit(ConsumableEvent(it))
            }
            .launchIn(viewModelScope)
    }

    /**
     * The comment id is supplied at creation through this factory, since dependency injection
     * cannot provide it.
     */
    @AssistedFactory
    interface ViewModelFactory {
        fun create(commentId: Int): ReportComplaintViewModel
    }

    sealed class Event {
        object Default : Event()
    }

    data class State(
        val reportCount: Int = 0,
        val reason: ConferenceComplaintReason = ConferenceComplaintReason.values().first(),
        val message: String = "",
        val isSendButtonClickable: Boolean = false,
    )
}
