/*
 * Backs a conference topic-posting form by holding its State in a StateFlow and sending one-shot
 * navigation events and errors through shared flows wrapped in ConsumableEvent. On creation it
 * subscribes to three store flows: vote data fills the nickname and disease choices and hides
 * loading, a refresh signal finishes the screen, and post errors close the dialogs and re-run
 * validation. It then asks the action creator to load the form data. UI edits go through
 * updateState, which re-validates after each change so the submit flag follows the input.
 * onClickSubmit hands the form to the action creator, and the outcome comes back only through the
 * store flows.
 */
package com.m3.app.android.feature.conference.posttopic

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.domain.conference.ConferenceActionCreator
import com.m3.app.android.domain.conference.ConferenceStore
import com.m3.app.android.domain.conference.model.ConferenceDisease
import com.m3.app.android.domain.conference.model.ConferenceQuestionType
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.feature.eop.ConferenceEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.conference.model.ConferenceThemePickupId
import kotlinx.coroutines.launch
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.image.ImageFile
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import logging.AppLog
import app.domain.NicknameInput
import com.m3.app.android.domain.conference.model.VoteRequest

/**
 * topicId is supplied at runtime through Factory.create, while the other dependencies are
 * injected.
 */
class PostTopicViewModel @AssistedInject constructor(
    val conferenceEopLogger: ConferenceEopLogger,
    conferenceStore: ConferenceStore,
    private val conferenceActionCreator: ConferenceActionCreator,
    @Assisted val topicId: Int?,
) : ViewModel() {
    /**
     * Loading starts visible until vote data arrives, submit starts disabled, and images start as
     * three empty ImageFile slots.
     */
    data class State(
        val isLoadingVisible: Boolean = true,
        val isPostProceedingDialogVisible: Boolean = false,
        val imageFormExpanded: Boolean = false,
        val nicknameState: NicknameState? = null,
        val inputNickname: String = "",
        val selectedNicknameValueType: NicknameInput? = null,
        val title: String = "",
        val message: String = "",
        val selectedQuestionType: ConferenceQuestionType = ConferenceQuestionType.General,
        val selectedDisease: ConferenceDisease? = null,
        val diseases: List<ConferenceDisease> = emptyList(),
        val images: List<ImageFile> = List(3) { ImageFile() },
        val isSubscriptionChecked: Boolean = true,
        val isSubmitButtonEnabled: Boolean = false,
    )

    sealed class Event {
        data class Link(val url: Uri) : Event()
        data object Finish : Event()
        data class SelectImage(val index: Int) : Event()
    }

    val state = MutableStateFlow(State())

    /**
     * With no replay, an event emitted while nothing is collecting is dropped, and emit suspends
     * until active collectors take it.
     */
    val events = MutableSharedFlow<ConsumableEvent<Event>>()

    val errors = MutableSharedFlow<ConsumableEvent<AppException>>()

    init {
        conferenceStore
            .voteUpdated
            .onEach { vote: VoteRequest ->
                val nicknameState = vote.nicknameState
                // Unregistered pre-fills the text input with its default and selects no nickname,
                // and Registered selects the first nickname, or none if the list is empty.
                val nickname: Nickname? =
                    when (nicknameState) {
                        is NicknameState.Unregistered -> {
                            state.update { it.copy(inputNickname = nicknameState.default.value) }
                            null
                        }

                        is NicknameState.Registered -> nicknameState.nicknames.firstOrNull()
                        is NicknameState.Using -> {
                            // Returning here skips the state update below, so the loading
                            // indicator stays visible.
                            AppLog.d("NicknameState.Using is not expected.")
                            return@onEach
                        }
                    }

                state.update {
                    it.copy(
                        isLoadingVisible = false,
                        nicknameState = vote.nicknameState,
                        selectedNicknameValueType = nickname?.let { value -> NicknameInput.Nickname(value) },
                        selectedDisease = vote.defaultDiseaseIndex?.let(vote.diseases::get),
                        diseases = vote.diseases,
                    )
                }
            }.launchIn(viewModelScope)

        conferenceStore
            .refreshed
            .onEach {
                // A store refresh is treated as the end of a successful post and closes the
                // screen.
                events.emit(ConsumableEvent(Event.Finish))
            }.launchIn(viewModelScope)

        conferenceStore
            .errorPost
            .onEach { exception ->
                state.update { it.copy(isLoadingVisible = false, isPostProceedingDialogVisible = false) }
                errors.emit(ConsumableEvent(exception))
                // Re-validating recomputes the submit flag from the form as it stands after the
                // failed post.
                validateInput()
            }.launchIn(viewModelScope)

        // The loaded data comes back through the voteUpdated collector above.
        conferenceActionCreator.loadPostTopicItem()
    }

    // Enables the submit button only while nickname, title and message lengths are within their limits.
    fun validateInput() {
        // Each rule throws, and any Throwable, including the !! failure when no nickname is
        // selected, is turned into false rather than reported. For example, a 256-character title
        // throws TitleTooLong, so the button is disabled.
        val isValid =
            try {
                val nickname = state.value.selectedNicknameValueType!!.toNickname().value
                if (nickname.length < 1) {
                    throw AppException.Conference.Validation.NicknameTooShort()
                }
                // The allowed lengths are nickname 1–32, title 1–255 and message 1–10000
                // characters.
                if (32 < nickname.length) {
                    throw AppException.Conference.Validation.NicknameTooLong()
                }
                val title = state.value.title
                if (title.length < 1) {
                    throw AppException.Conference.Validation.TitleTooShort()
                }
                if (255 < title.length) {
                    throw AppException.Conference.Validation.TitleTooLong()
                }
                val message = state.value.message
                if (message.length < 1) {
                    throw AppException.Conference.Validation.MessageTooShort()
                }
                if (10000 < message.length) {
                    throw AppException.Conference.Validation.MessageTooLong()
                }
                true
            } catch (e: Throwable) {
                false
            }
        state.update { it.copy(isSubmitButtonEnabled = isValid) }
    }

    /**
     * Every UI edit should pass through here so the submit flag never goes stale.
     */
    fun updateState(block: (State) -> State) {
        state.update(block)
        validateInput()
    }

    fun onClickSelectImageButton(index: Int) {
        // emit suspends, so it runs in a coroutine on viewModelScope.
        viewModelScope.launch { events.emit(ConsumableEvent(Event.SelectImage(index))) }
    }

    fun onClickLink(uri: Uri) {
        viewModelScope.launch { events.emit(ConsumableEvent(Event.Link(uri))) }
    }

    /**
     * Posts the topic with the chosen nickname, title, message, disease, question type, the mail
     * notification choice and the images that hold a bitmap; a topic started from a theme pickup
     * carries its id. No nickname or disease chosen makes the click a no-op.
     */
    fun onClickSubmit() {
        val nickname = state.value.selectedNicknameValueType?.toNickname() ?: return
        val disease = state.value.selectedDisease ?: return
        // The progress dialog is cleared by the errorPost collector on failure, and on success the
        // screen closes through the refreshed collector.
        state.update { it.copy(isPostProceedingDialogVisible = true) }
        val current = state.value
        conferenceActionCreator.postTopic(
            nickname,
            current.title,
            current.message,
            ArrayList(current.images.filter { it.bitmap != null }),
            disease.id.value,
            current.selectedQuestionType,
            current.isSubscriptionChecked,
            topicId?.let(::ConferenceThemePickupId),
        )
        // The completion event is logged right after postTopic is called, not after the post
        // finishes.
        conferenceEopLogger.sendSimple(EopService.Conference, EopAction.Tap, TrackingKey.SubmissionCompleteKey, "submission_complete")
    }

    @AssistedFactory
    interface Factory {
        fun create(topicId: Int?): PostTopicViewModel
    }
}
