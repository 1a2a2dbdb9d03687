/*
 * Keeps the topic-posting form's state and turns store updates into UI state, one-shot events and
 * errors. On creation it starts three collectors on store flows in viewModelScope, then asks the
 * action creator to load. The nickname state decides which nickname is preselected. A failed post
 * clears the loading and dialog flags, reports the error and rechecks the form, while a success
 * emits Finish. updateSubmitEnabled reads the current State and writes back whether every length
 * rule passes.
 */
package com.m3.app.android.feature.conference.post_topic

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
import com.m3.app.android.domain.conference.model.ConferenceThemePickupId
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.feature.eop.ConferenceEopLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import app.image.ImageFile
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import logging.Logger
import nickname.NicknameValueType

@HiltViewModel(assistedFactory = PostTopicViewModel.PostTopicViewModelFactory::class)
class PostTopicViewModel @AssistedInject constructor(
    val conferenceEopLogger: ConferenceEopLogger,
    conferenceStore: ConferenceStore,
    val conferenceActionCreator: ConferenceActionCreator,
    @Assisted
    val pickupId: Int?,
) : ViewModel() {

    /**
     * Built once, on first access; a null pickupId gives a null id.
     */
    val themePickupId: Lazy<ConferenceThemePickupId?> = lazy { pickupId?.let(::ConferenceThemePickupId) }

    /**
     * The one source of UI state; the handlers change it through update with copy.
     */
    val _state: MutableStateFlow<State> = MutableStateFlow(State())

    /**
     * With replay = 1, a collector that subscribes after an emission still gets the latest event.
     */
    val _event: MutableSharedFlow<ConsumableEvent<Event>> = MutableSharedFlow(replay = 1)

    /**
     * Same replay rule as the events, so a late collector still sees the last error.
     */
    val _error: MutableSharedFlow<ConsumableEvent<AppException>> = MutableSharedFlow(replay = 1)

    init {
        // Each emission rebuilds the nickname, disease and loading fields of State.
        conferenceStore.postTopicState
            .onEach { value ->
                val nickname: Nickname? = when (val nicknameState = value.nicknameState) {
                    is NicknameState.Unregistered -> {
                        // No nickname is registered yet, so the input is seeded with the default
                        // and no nickname is selected.
                        _state.update { it.copy(inputNickname = nicknameState.defaultNickname.value) }
                        null
                    }

                    is NicknameState.Registered -> {
                        // The first registered nickname is preselected; an empty list leaves the
                        // selection null.
                        nicknameState.nicknames.firstOrNull()
                    }

                    is NicknameState.Using -> {
                        // This state skips the emission with no State change, so the loading flag
                        // stays as it was.
                        Logger.error("NicknameState.Using is not expected.")
                        return@onEach
                    }
                }
                // selectedDisease looks up diseases by index; an index outside the list makes get
                // throw.
                _state.update {
                    it.copy(
                        isLoadingVisible = false,
                        nicknameState = value.nicknameState,
                        selectedNicknameValueType = nickname?.let(NicknameValueType::Custom),
                        selectedDisease = value.selectedDiseaseIndex?.let(value.diseases::get),
                        diseases = value.diseases,
                    )
                }
            }
            .launchIn(viewModelScope)

        // 完了したらfinishする
        conferenceStore.postTopicSucceeded
            .onEach { _event.emit(ConsumableEvent(Event.Finish)) }
            .launchIn(viewModelScope)

        // A failure also ends the loading state, because the success path only emits Finish.
        conferenceStore.postTopicFailed
            .onEach { value ->
                _state.update {
                    it.copy(
                        isLoadingVisible = false,
                        // エラー時は投稿中ダイアログも閉じる
                        isPostProceedingDialogVisible = false,
                    )
                }
                // The error is wrapped in a ConsumableEvent and emitted before the submit flag is
                // recomputed.
                _error.emit(ConsumableEvent(value))
                // Recomputed so the button matches the current form after the failed attempt.
                updateSubmitEnabled()
            }
            .launchIn(viewModelScope)

        // The load is requested only after the three collectors are launched.
        conferenceActionCreator.loadPostTopic()
    }

    fun updateSubmitEnabled() {
        // The first failed check throws, and runCatching turns that into false; the !! makes a
        // missing nickname fail too. Allowed lengths are nickname 1–32, title 1–255 and message
        // 1–10000 characters, inclusive. For example, a 256-character title throws TitleTooLong,
        // so the button is disabled.
        val isEnabled = runCatching {
            with(_state.value) {
                val nickname = selectedNicknameValueType!!.nickname.value
                if (nickname.length < 1) throw AppException.Conference.Validation.NicknameTooShort()
                if (32 < nickname.length) throw AppException.Conference.Validation.NicknameTooLong()
                if (title.length < 1) throw AppException.Conference.Validation.TitleTooShort()
                if (255 < title.length) throw AppException.Conference.Validation.TitleTooLong()
                if (message.length < 1) throw AppException.Conference.Validation.MessageTooShort()
                if (10000 < message.length) throw AppException.Conference.Validation.MessageTooLong()
                // 画像設定が必須ではない
            }
        }.isSuccess
        _state.update {
            it.copy(isSubmitButtonEnabled = isEnabled)
        }
    }

    /**
     * Hilt uses this to pass pickupId in when the ViewModel is created.
     */
    @AssistedFactory
    interface PostTopicViewModelFactory {
        fun create(pickupId: Int?): PostTopicViewModel
    }

    /**
     * One-shot signals for the screen, sent through _event.
     */
    sealed class Event {
        data object Finish : Event()

        data class SelectImage(val index: Int) : Event()

        data class Link(val url: Uri) : Event()
    }

    /**
     * Loading shows until the first store state arrives; there are three empty image slots, and
     * the subscription box starts checked.
     */
    data class State(
        val isLoadingVisible: Boolean = true,
        val isPostProceedingDialogVisible: Boolean = false,
        val imageFormExpanded: Boolean = false,
        val nicknameState: NicknameState? = null,
        val inputNickname: String = "",
        val selectedNicknameValueType: NicknameValueType? = null,
        val title: String = "",
        val message: String = "",
        val selectedQuestionType: ConferenceQuestionType = ConferenceQuestionType.Normal,
        val selectedDisease: ConferenceDisease? = null,
        val diseases: List<ConferenceDisease> = emptyList(),
        val images: List<ImageFile> = List(3) { ImageFile() },
        val isSubscriptionChecked: Boolean = true,
        val isSubmitButtonEnabled: Boolean = false,
    )
}
