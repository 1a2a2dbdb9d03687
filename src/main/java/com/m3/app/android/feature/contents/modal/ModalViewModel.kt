/*
 * Backs the modal screen with a UI state flow and a queue of one-shot events. At creation it
 * copies the modal contents from the contents store once, asks the action creator to clear them,
 * and then follows the user from the user store. Each click handler logs the content through the
 * customize-area logger and appends an event. A common content also navigates through the modal
 * action creator. Events stay in the queue until removeEvent drops them by label.
 */
package com.m3.app.android.feature.contents.modal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.modal.CommonModalContent
import com.m3.app.android.domain.modal.DorranexModalContent
import com.m3.app.android.domain.modal.ModalActionCreator
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.modal.ObrivioModalContent
import com.m3.app.android.domain.modal.OnePointDetailModalContent
import com.m3.app.android.domain.modal.TelvanorModalContent
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import com.m3.app.android.domain.user.UserStore
import com.m3.app.shared.feature.eop.ModalEopLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@HiltViewModel
class ModalViewModel @Inject constructor(
    private val modalEopLogger: ModalEopLogger,
    contentsActionCreator: ContentsActionCreator,
    contentsStore: ContentsStore,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    private val modalActionCreator: ModalActionCreator,
    userStore: UserStore,
) : ViewModel() {

    /**
     * Contents and user both start as null; init fills in the contents right away, and the user
     * arrives whenever the user store emits.
     */
    val state = MutableStateFlow(
        ModalUiState(
            contents = null,
            user = null,
        )
    )
    /**
     * Handlers append to the end of this list, so events queue up in the order of the clicks that
     * produced them.
     */
    val events = MutableStateFlow(listOf<ModalEvent>())

    init {
        // The modal contents are read once at creation; later changes to the store do not reach this
        // screen.
        val contents = contentsStore.modalContents.value
        state.update { it.copy(contents = contents) }

        // This must run after the read above, because afterwards the screen relies only on the
        // copy already placed in state.
        contentsActionCreator.clearModalContents()

        // When the store has no value, valueOrNull gives null, so user falls back to null.
        // Collection runs in viewModelScope and stops when this view model is cleared.
        userStore.state
            .map { it.valueOrNull }
            .onEach { user ->
                state.update { it.copy(user = user) }
            }
            .launchIn(viewModelScope)
    }

    fun removeEvent(event: ModalEvent) {
        events.update {
            // This removes every queued event with the same label, not just the given instance, so
            // two events with equal labels are removed together.
            it.filterNot { modalEvent -> modalEvent.label == event.label }
        }
    }

    /** A modal content came into view. */
    fun onAppearModalContent(modalContent: ModalContent) {
        customizeAreaEventLogger.logView(modalContent)
    }

    /** The close button: the modal goes away. */
    fun onClickDismiss() {
        // Appends a new Dismiss even if one is already queued.
        events.update { it + ModalEvent.Dismiss() }
    }

    /**
     * A modal content was tapped: its click is logged and it opens its detail; a common content opens
     * its link through the modal action creator and the modal closes.
     */
    fun onClickContent(modalContent: ModalContent) {
        customizeAreaEventLogger.logClick(modalContent)
        // The when is used as a value and has no else branch, so it must cover every ModalContent
        // kind; a new kind needs a branch here.
        val event = when (modalContent) {
            is CommonModalContent -> {
                // The navigation runs right away, before the Dismiss event is queued.
                modalActionCreator.navigate(modalContent)
                ModalEvent.Dismiss()
            }

            is ObrivioModalContent -> ModalEvent.NavigateToObrivioDetail(
                ObrivioDetailParameter(modalContent.messageBodyId, modalContent.serviceType),
                modalContent.projectPerformanceParameter,
                modalContent.launcherId,
            )

            is DorranexModalContent -> ModalEvent.NavigateToDorranexDetail(
                DorranexMessageDetailParameter(
                    modalContent.messageType,
                    modalContent.mrType,
                    modalContent.mrId,
                    modalContent.messageBodyId,
                    modalContent.isAlreadyRead,
                ),
                modalContent.projectPerformanceParameter,
                modalContent.launcherId,
            )

            is OnePointDetailModalContent -> ModalEvent.NavigateToOnePointDetail(
                OnePointDetailDetailParameter(modalContent.id, modalContent.isAlreadyRead),
                modalContent.projectPerformanceParameter,
                modalContent.launcherId,
            )

            is TelvanorModalContent -> ModalEvent.NavigateToTelvanor(
                TelvanorDetailParameter.DetailItem(modalContent.detailItem),
                modalContent.projectPerformanceParameter,
                modalContent.launcherId,
            )
        }
        // Only one event is added per click, even for a common content, which navigates and also
        // dismisses.
        events.update { it + event }
    }

    /** A web conference's entry button: its detail opens with the entry asked for. */
    fun onClickTelvanorEntry(content: TelvanorModalContent) {
        customizeAreaEventLogger.logClick(content)
        events.update {
            // The entry path opens the detail by group id with shouldEntry = true.
            // onClickTelvanorDetail and onClickContent instead open it by detail item.
            it + ModalEvent.NavigateToTelvanor(
                TelvanorDetailParameter.GroupId(content.customizeAreaGroupId, shouldEntry = true),
                content.projectPerformanceParameter,
                content.launcherId,
            )
        }
    }

    /** A web conference's detail link. */
    fun onClickTelvanorDetail(content: TelvanorModalContent) {
        customizeAreaEventLogger.logClick(content)
        events.update {
            // Builds the same event that onClickContent produces for a TelvanorModalContent.
            it + ModalEvent.NavigateToTelvanor(
                TelvanorDetailParameter.DetailItem(content.detailItem),
                content.projectPerformanceParameter,
                content.launcherId,
            )
        }
    }
}
