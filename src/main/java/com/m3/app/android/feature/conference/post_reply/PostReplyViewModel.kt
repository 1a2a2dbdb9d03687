/*
 * Holds the state of the form for replying to a conference comment and turns store updates into UI
 * state and one-off events. One MutableStateFlow carries the whole form. The init block subscribes
 * to three conferenceStore flows on viewModelScope and then starts the fetch, so nickname data,
 * post completion and errors all arrive through those subscriptions. Navigation and image picking
 * go out through events and failures through exceptions, while validate works out from the current
 * nickname and message whether submitting is allowed.
 */
package com.m3.app.android.feature.conference.post_reply

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.domain.conference.ConferenceActionCreator
import com.m3.app.android.domain.conference.ConferenceStore
import com.m3.app.android.domain.conference.model.ConferenceComment
import com.m3.app.android.domain.conference.model.ConferenceTopic
import com.m3.app.shared.feature.eop.ConferenceEopLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.image.ImageFile
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nickname.NicknameValueType
import com.m3.app.android.util.Event as UtilEvent

class PostReplyViewModel @AssistedInject constructor(
    private val conferenceEopLogger: ConferenceEopLogger,
    conferenceStore: ConferenceStore,
    private val conferenceActionCreator: ConferenceActionCreator,
    @Assisted private val topic: ConferenceTopic,
    @Assisted private val comment: ConferenceComment,
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        /**
         * The parameter order is comment then topic, the reverse of the constructor's assisted
         * parameters; the two types differ, so Dagger can still match each one.
         */
        fun create(comment: ConferenceComment, topic: ConferenceTopic): PostReplyViewModel
    }

    /**
     * A snapshot of the whole reply form; each change goes through state.update with copy, so
     * collectors always see one consistent value.
     */
    data class State(
        val isLoadingVisible: Boolean,
        val isPostProceedingDialogVisible: Boolean,
        val replySourceTopic: ConferenceTopic,
        val replySourceComment: ConferenceComment,
        val imageFormExpanded: Boolean,
        val nicknameState: NicknameState?,
        val inputNickname: String,
        val selectedNicknameValueType: NicknameValueType?,
        val message: String,
        val images: List<ImageFile>,
        val isSubmitButtonEnabled: Boolean,
    )

    sealed class Event {
        object Dismiss : Event()
        data class Link(val url: Uri) : Event()
        data class SelectImage(val index: Int) : Event()
    }

    /**
     * Starts with three empty ImageFile slots, no nickname selected and the submit button
     * disabled.
     */
    val state = MutableStateFlow(
        State(
            isLoadingVisible = true, // 開いた直後はフェッチしてるはずなのでローディングしてる
            isPostProceedingDialogVisible = false,
            replySourceTopic = topic,
            replySourceComment = comment,
            imageFormExpanded = false,
            nicknameState = null,
            inputNickname = "",
            selectedNicknameValueType = null,
            message = "",
            images = List(3) { ImageFile() },
            isSubmitButtonEnabled = false,
        )
    )
    /**
     * A replay of one means a collector that subscribes after an emit still receives the latest
     * event.
     */
    val events = MutableSharedFlow<UtilEvent<Event>>(1)
    val exceptions = MutableSharedFlow<UtilEvent<AppException>>(1)

    init {
        conferenceStore.nicknameStoreState
            .onEach { storeState ->
                val nickname = when (val nicknameState = storeState.nicknameState) {
                    is NicknameState.Unregistered -> null
                    is NicknameState.Registered -> nicknameState.nicknames.firstOrNull()
                    is NicknameState.Using -> nicknameState.nickname
                }
                // Any nickname emission ends the initial loading indicator.
                state.update {
                    it.copy(
                        isLoadingVisible = false,
                        nicknameState = storeState.nicknameState,
                        selectedNicknameValueType = nickname?.let(NicknameValueType::Nickname),
                    )
                }
            }
            .launchIn(viewModelScope)

        conferenceStore.postCompletion
            .onEach {
                // Post completion only closes the screen; the form state is left as it is.
                events.emit(UtilEvent(Event.Dismiss))
            }
            .launchIn(viewModelScope)

        conferenceStore.errors
            .onEach {
                // Clears both the loading indicator and the posting dialog, so the form is usable
                // again after any store error.
                state.update {
                    it.copy(
                        isLoadingVisible = false,
                        isPostProceedingDialogVisible = false,
                    )
                }

                exceptions.emit(UtilEvent(it))

                // Works out the submit button again after an error, so it matches the current
                // nickname and message.
                validate()
            }
            .launchIn(viewModelScope)

        // 返信先トピックを指定してフェッチ
        conferenceActionCreator.fetch(topic.id)
    }

    fun onClickSelectImageButton(index: Int) {
        viewModelScope.launch {
            events.emit(UtilEvent(Event.SelectImage(index)))
        }
    }

    fun onClickLink(uri: Uri) {
        viewModelScope.launch {
            events.emit(UtilEvent(Event.Link(uri)))
        }
    }

    /**
     * Sets isSubmitButtonEnabled to whether every check passes. Any throw, including the
     * NullPointerException from !! when no nickname is selected, is caught by runCatching and
     * yields false. Example: a 33-character nickname throws NicknameTooLong, so the button is
     * disabled; a 1-character nickname with a 10000-character message passes.
     */
    private fun validate() {
        val isSubmitButtonEnabled = runCatching {
            val nickname = state.value.selectedNicknameValueType!!.nickname.value

            if (nickname.isEmpty()) {
                throw AppException.Conference.Validation.NicknameTooShort()
            }
            if (nickname.length > 32) {
                throw AppException.Conference.Validation.NicknameTooLong()
            }

            val message = state.value.message

            if (message.isEmpty()) {
                throw AppException.Conference.Validation.MessageTooShort()
            }
            if (message.length > 10000) {
                throw AppException.Conference.Validation.MessageTooLong()
            }
        }
            .isSuccess

        state.update {
            it.copy(isSubmitButtonEnabled = isSubmitButtonEnabled)
        }
    }
}
