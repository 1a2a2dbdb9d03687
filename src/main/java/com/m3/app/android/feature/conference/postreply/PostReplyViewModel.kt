/*
 * Holds the form state for replying to one conference comment and turns store updates and user
 * input into that state. On creation it launches collectors on the store's updated, refreshed and
 * errorDelete flows in viewModelScope, then asks the action creator to load data for the topic.
 * Nickname and message changes rerun validateInput, which alone sets isSubmitButtonEnabled.
 * One-shot screen actions and errors go out as ConsumableEvent values on uiEventFlow and
 * errorFlow, while the form itself is read from state.
 */
package com.m3.app.android.feature.conference.postreply

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.domain.conference.ConferenceActionCreator
import com.m3.app.android.domain.conference.ConferenceStore
import com.m3.app.android.domain.conference.model.ConferenceComment
import com.m3.app.android.domain.conference.model.ConferenceTopic
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.feature.eop.ConferenceEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import app.tracking.keys.TrackingKey
import app.image.ImageFile
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.domain.NicknameInput

class PostReplyViewModel(
    val conferenceEopLogger: ConferenceEopLogger,
    conferenceStore: ConferenceStore,
    val conferenceActionCreator: ConferenceActionCreator,
    val topic: ConferenceTopic,
    val comment: ConferenceComment,
) : ViewModel() {
    /**
     * One-shot actions for the screen: open the picker for an image slot, open a link, or close
     * the screen.
     */
    sealed class UiEvent {
        data class SelectImage(val index: Int) : UiEvent()
        data class Link(val url: Uri) : UiEvent()
        object Dismiss : UiEvent()
    }

    interface PostReplyViewModelFactory {
        fun create(comment: ConferenceComment, topic: ConferenceTopic): PostReplyViewModel
    }

    data class State(
        val isLoadingVisible: Boolean,
        val isPostProceedingDialogVisible: Boolean,
        val replySourceTopic: ConferenceTopic,
        val replySourceComment: ConferenceComment,
        val imageFormExpanded: Boolean,
        val nicknameState: NicknameState?,
        val inputNickname: String = "",
        val selectedNicknameValueType: NicknameInput?,
        val message: String,
        val images: List<ImageFile>,
        val isSubmitButtonEnabled: Boolean,
    )

    /**
     * Loading shows until the store first emits. There are three empty image slots, so indices 0
     * to 2 are the valid ones for SelectImage and ImageTitleCallback.
     */
    val state = MutableStateFlow(
        State(
            isLoadingVisible = true,
            isPostProceedingDialogVisible = false,
            replySourceTopic = topic,
            replySourceComment = comment,
            imageFormExpanded = false,
            nicknameState = null,
            selectedNicknameValueType = null,
            message = "",
            images = List(3) { ImageFile() },
            isSubmitButtonEnabled = false,
        ),
    )

    /**
     * These flows have no replay or buffer, so an event emitted while nothing collects is lost,
     * and emit suspends until current collectors take it.
     */
    val uiEventFlow = MutableSharedFlow<ConsumableEvent<UiEvent>>()
    val errorFlow = MutableSharedFlow<ConsumableEvent<AppException>>()

    init {
        // Each store emission replaces the selected nickname. Registered with [a, b] picks a, an
        // empty Registered list or Unregistered gives null, and Using picks that nickname. The
        // button is not revalidated here.
        conferenceStore.updated.onEach { newItem ->
            val newSelectedValueType = when (val nicknameState = newItem.nicknameState) {
                is NicknameState.Unregistered -> null
                is NicknameState.Registered -> nicknameState.nicknames.firstOrNull()
                is NicknameState.Using -> nicknameState.nickname
            }?.let { NicknameInput.Nickname(it) }
            state.update {
                it.copy(
                    isLoadingVisible = false,
                    nicknameState = newItem.nicknameState,
                    selectedNicknameValueType = newSelectedValueType,
                )
            }
        }.launchIn(viewModelScope)

        conferenceStore.refreshed.onEach {
            // Every refresh from the store closes the screen.
            uiEventFlow.emit(ConsumableEvent(UiEvent.Dismiss))
        }.launchIn(viewModelScope)

        conferenceStore.errorDelete.onEach {
            // Hides the loading view and the posting dialog before the error is forwarded, so the
            // screen is usable again when it shows the error.
            state.update {
                it.copy(
                    isLoadingVisible = false,
                    isPostProceedingDialogVisible = false,
                )
            }
            errorFlow.emit(ConsumableEvent(it))

            // Recomputes the button from the current state, which the error path does not
            // otherwise touch.
            validateInput()
        }.launchIn(viewModelScope)

        conferenceActionCreator.loadPostReplyItem(topicId = topic.id.value)
    }

    // Enables the submit button only when both nickname and message have a valid length.
    fun validateInput() {
        // Any throw inside, the validation errors as well as others, turns into false. Example: a
        // 33-character nickname throws NicknameTooLong and disables the button, and a
        // 10000-character message passes while 10001 fails.
        val isValid = runCatching {
            // With no nickname chosen, this throws and the button ends up disabled.
            val selectedNicknameValueType = state.value.selectedNicknameValueType!!
            val nickname = selectedNicknameValueType.toNickname().value
            when {
                nickname.length < 1 -> throw AppException.Conference.Validation.NicknameTooShort()
                32 < nickname.length -> throw AppException.Conference.Validation.NicknameTooLong()
            }

            val message = state.value.message
            when {
                message.length < 1 -> throw AppException.Conference.Validation.MessageTooShort()
                10000 < message.length -> throw AppException.Conference.Validation.MessageTooLong()
            }

            true
        }.getOrDefault(false)
        state.update { it.copy(isSubmitButtonEnabled = isValid) }
    }

    /** The nickname the user picked or typed in the nickname bar. */
    fun onEvent(input: NicknameInput) {
        state.update { it.copy(selectedNicknameValueType = input) }
        validateInput()
    }

    /** The reply text as the user types it. */
    fun onMessageChanged(message: String) {
        // Setting the same text again (the field mirrors the state) changes nothing.
        if (state.value.message == message) return
        state.update { it.copy(message = message) }
        validateInput()
    }

    /**
     * Applies any change to the state without running validateInput, so callers that touch
     * nickname or message must revalidate themselves.
     */
    fun updateState(block: (State) -> State) {
        state.update(block)
    }

    /**
     * Posts the reply with the chosen nickname, the message and the images that hold a bitmap.
     * No nickname chosen, or one that yields no Nickname, makes the click a silent no-op.
     */
    fun onClickSubmit() {
        val nickname = state.value.selectedNicknameValueType?.toNickname() ?: return
        // The posting dialog is shown before the post. In this class only the errorDelete
        // collector hides it again.
        state.update { it.copy(isPostProceedingDialogVisible = true) }
        // Message and images are read after the state update, so they reflect the latest state.
        val message = state.value.message
        // Images without a bitmap are dropped; an all-empty list posts the reply with no images.
        val images = ArrayList(state.value.images.filter { it.bitmap != null })
        // The ArrayList is a fresh copy of the filtered images, so later state changes don't alter
        // the list passed here.
        conferenceActionCreator.postReply(topic.id.value, comment.id.value, nickname, message, images)
        // The completion event is logged right after postReply returns, without checking whether
        // the post succeeded.
        conferenceEopLogger.sendSimple(EopService.Conference, EopAction.Tap, TrackingKey.SubmissionCompleteKey, "submission_complete")
    }

    fun onClickSelectImageButton(index: Int) {
        // emit suspends, so it runs in a coroutine and the click handler returns at once.
        viewModelScope.launch {
            uiEventFlow.emit(ConsumableEvent(UiEvent.SelectImage(index)))
        }
    }

    fun onClickLink(uri: Uri) {
        viewModelScope.launch {
            uiEventFlow.emit(ConsumableEvent(UiEvent.Link(uri)))
        }
    }
}
