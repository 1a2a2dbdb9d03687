/*
 * Holds the state of the inappropriate-comment report screen and links it to the community store
 * and action creator. The init block starts three collectors in viewModelScope. One copies the
 * comment's inappropriate count into reportCount. One turns a complaint-reported event into a
 * submit event. The third turns a report error into an error event and enables the send button
 * again. send() disables the button before handing the reason and message to the action creator,
 * so only the error path enables it again.
 */
package com.m3.app.android.feature.community.report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.community.CommunityActionCreator
import com.m3.app.android.domain.community.CommunityStore
import com.m3.app.android.domain.community.model.ComplaintReportReason
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.feature.eop.CommunityEopLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReportInappropriatePostViewModel(
    communityEopLogger: CommunityEopLogger,
    communityStore: CommunityStore,
    private val communityActionCreator: CommunityActionCreator,
    private val communityId: Int,
) : ViewModel() {
    /**
     * reason defaults to the first ComplaintReportReason, which matches spinner position 0 in
     * ReportReasonSpinnerListener.
     */
    data class State(
        val reportCount: Int = 0,
        val reason: ComplaintReportReason = ComplaintReportReason.values().first(),
        val message: String = "", // TODO Size制限のvalidation
        val isSendButtonClickable: Boolean = true,
    )

    sealed class ViewEvent {
        data object None : ViewEvent()
    }

    val uiState = MutableStateFlow(State())
    val logger: CommunityEopLogger = communityEopLogger

    /**
     * These flows have no replay or buffer, so an event emitted while no collector is subscribed
     * is dropped. Each event is wrapped in a ConsumableEvent.
     */
    val submitEvents = MutableSharedFlow<ConsumableEvent<ViewEvent>>()
    val errorEvents = MutableSharedFlow<ConsumableEvent<AppException>>()

    init {
        // Searches the comments of every cached detail for one whose id equals communityId; if
        // none matches, reportCount keeps its last value.
        viewModelScope.launch {
            // The title counts the reports the comment has had, as the comment's menu shows them.
            communityStore.detailUpdates.collect { details ->
                details.values.flatMap { it.comments }.firstOrNull { it.id.value == communityId }
                    ?.let { comment -> uiState.update { it.copy(reportCount = comment.vote.inappropriateCount) } }
            }
        }
        viewModelScope.launch {
            communityStore.complaintReportedEvent.collect {
                submitEvents.emit(ConsumableEvent(ViewEvent.None))
            }
        }
        viewModelScope.launch {
            communityStore.complaintReportError.collect {
                errorEvents.emit(ConsumableEvent(it))
                uiState.update { s -> s.copy(isSendButtonClickable = true) }
            }
        }
    }

    /** Keeps the user's explanation of the report. */
    fun onMessageChanged(message: String) {
        uiState.update { it.copy(message = message) }
    }

    /**
     * Sends the report with the chosen reason and explanation; the button stays disabled until the
     * report fails, so it is not sent twice.
     */
    fun send() {
        val state = uiState.value
        uiState.update { it.copy(isSendButtonClickable = false) }
        communityActionCreator.reportInappropriateComment(communityId, state.reason, state.message)
    }

    interface Factory {
        fun create(communityId: Int): ReportInappropriatePostViewModel
    }
}
