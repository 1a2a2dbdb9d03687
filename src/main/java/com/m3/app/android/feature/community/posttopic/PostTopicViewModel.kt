package com.m3.app.android.feature.community.posttopic

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.domain.community.CommunityActionCreator
import com.m3.app.android.domain.community.CommunityStore
import com.m3.app.android.domain.community.model.CommunityCategoryId
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.feature.eop.ShortIdFormatter
import app.community.ui.CommunityPostableCategoryItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.AppLog
import app.domain.NicknameInput

class PostTopicViewModel(
    private val communityEopLogger: ShortIdFormatter,
    communityStore: CommunityStore,
    private val communityActionCreator: CommunityActionCreator,
    val categoryId: CommunityCategoryId?,
    val topicId: Int?,
) : ViewModel() {

    sealed class PostTopicEvent {
        data class CommentList(val topicId: CommunityTopicId) : PostTopicEvent()
        object Dismiss : PostTopicEvent()
        sealed class PickImageEvent : PostTopicEvent() {
            object CameraPick : PickImageEvent()
            object GalleryPick : PickImageEvent()
        }

        data class Link(val url: Uri) : PostTopicEvent()
    }

    data class State(
        val isLoadingVisible: Boolean = true,
        val showSelectImageButtons: Boolean = false,
        val nicknameState: NicknameState? = null,
        val inputNickname: String = "",
        val selectedNicknameValueType: NicknameInput? = null,
        val title: String = "",
        val message: String = "",
        val selectedCategoryItem: CommunityPostableCategoryItem? = null,
        val categoryItems: List<CommunityPostableCategoryItem> = emptyList(),
        val images: List<Bitmap> = emptyList(),
        val pickImageButtonEnabled: Boolean = true,
        val isSubscriptionChecked: Boolean = false,
        val isSubmitButtonEnabled: Boolean = false,
    )

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> by lazy { _state.asStateFlow() }

    /**
     * No replay or buffer, so emit suspends until a collector receives it. Events sent while
     * nothing collects wait inside their launched coroutine rather than being dropped.
     */
    private val _events = MutableSharedFlow<ConsumableEvent<PostTopicEvent>>()
    val events: SharedFlow<ConsumableEvent<PostTopicEvent>> get() = _events

    private val _errors = MutableSharedFlow<ConsumableEvent<AppException>>()
    val errors: SharedFlow<ConsumableEvent<AppException>> get() = _errors

    init {
        communityStore
            .postTopicState
            .filterNotNull()
            .onEach { item ->
                val nickname = when (val nicknameState = item.nicknameState) {
                    is NicknameState.Unregistered -> {
                        // The default nickname is only prefilled into the input, while the
                        // selection stays null and validation fails until the user picks or types
                        // one.
                        _state.update { it.copy(inputNickname = nicknameState.default.value) }
                        null
                    }
                    is NicknameState.Registered -> nicknameState.nicknames.firstOrNull()
                    is NicknameState.Using -> {
                        AppLog.d("NicknameState.Using is not expected.")
                        // Skips this emission entirely, so the state keeps its previous values and
                        // the loading indicator stays visible if this is the first one.
                        return@onEach
                    }
                }

                val categoryItems = item.postableCategoryItems
                // The constructor categoryId preselects a category only if it is among the
                // postable items. Otherwise, or when categoryId is null, nothing is selected and
                // validation reports CategoryIdNotSelected.
                val selectedCategoryItem = categoryItems.firstOrNull { it.id == categoryId }
                val showSelectImageButtons = selectedCategoryItem?.allowsToPostImage ?: false
                val selectedNicknameValueType = nickname?.let { NicknameInput.Existing(it) }

                _state.update {
                    it.copy(
                        showSelectImageButtons = showSelectImageButtons,
                        nicknameState = item.nicknameState,
                        selectedNicknameValueType = selectedNicknameValueType,
                        selectedCategoryItem = selectedCategoryItem,
                        isLoadingVisible = false,
                        categoryItems = categoryItems,
                        images = emptyList(),
                    )
                }
            }
            .launchIn(viewModelScope)

        communityStore
            .onSuccessEvent
            .onEach { postIdValueType ->
                _events.emit(
                    ConsumableEvent(
                        PostTopicEvent.CommentList(
                            topicId = postIdValueType,
                        ),
                    ),
                )
                // CommentList is emitted before Dismiss, so the collector can open the new topic's
                // comments before this screen closes. Swapping them could drop the navigation.
                _events.emit(ConsumableEvent(PostTopicEvent.Dismiss))
            }
            .launchIn(viewModelScope)

        communityStore
            .onFailureEvent
            .onEach { appException ->
                _errors.emit(ConsumableEvent(appException))
                // A failed submit re-runs validation so the submit button reflects the current
                // input again.
                validateInput()
            }
            .launchIn(viewModelScope)

        // Triggers the load that eventually emits a non-null postTopicState. Until then
        // isLoadingVisible stays at its default of true.
        communityActionCreator.updateCommunityPostTopic()
    }

    fun onClickGalleryButton() {
        viewModelScope.launch {
            _events.emit(ConsumableEvent(PostTopicEvent.PickImageEvent.GalleryPick))
        }
    }

    fun onClickCameraButton() {
        viewModelScope.launch {
            _events.emit(ConsumableEvent(PostTopicEvent.PickImageEvent.CameraPick))
        }
    }

    fun onClickLink(uri: Uri) {
        viewModelScope.launch {
            _events.emit(ConsumableEvent(PostTopicEvent.Link(uri)))
        }
    }

    /**
     * Lengths are counted in UTF-16 chars: nickname 1 to 32, title 1 to 255, message 1 to 10000.
     * For example, a 256-char title disables submit. The thrown exceptions are only used to stop
     * the checks and are never emitted to errors.
     */
    fun validateInput() {
        val isValid = runCatching {
            // Any exception in this block, including the !! on a null nickname selection, only
            // yields isValid = false, so submit stays disabled until a nickname is chosen.
            with(_state.value.selectedNicknameValueType!!.toNickname().value) {
                if (length < 1) {
                    throw AppException.Community.Validation.NicknameTooShort()
                } else if (32 < length) {
                    throw AppException.Community.Validation.NicknameTooLong()
                }
            }
            with(_state.value.title) {
                if (length < 1) {
                    throw AppException.Community.Validation.TitleTooShort()
                } else if (255 < length) {
                    throw AppException.Community.Validation.TitleTooLong()
                }
            }
            with(_state.value.message) {
                if (length < 1) {
                    throw AppException.Community.Validation.MessageTooShort()
                } else if (10000 < length) {
                    throw AppException.Community.Validation.MessageTooLong()
                }
            }
            // The first of these checks to fail stops the rest, and the result is only a Boolean,
            // so the failing rule is not kept.
            if (_state.value.selectedCategoryItem?.id == null) {
                throw AppException.Community.Validation.CategoryIdNotSelected()
            }
        }.isSuccess

        _state.update { it.copy(isSubmitButtonEnabled = isValid) }
    }

    /**
     * Lets the caller supply the per-screen categoryId and topicId at creation while the other
     * constructor dependencies are provided elsewhere.
     */
    interface PostTopicViewModelFactory {
        fun create(
            categoryId: CommunityCategoryId?,
            topicId: Int?,
        ): PostTopicViewModel
    }
}
