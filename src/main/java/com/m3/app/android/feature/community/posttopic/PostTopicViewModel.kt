/*
 * Drives the form for posting a new community topic. On creation it subscribes to the store's
 * post-topic state, success stream and failure stream, then asks the action creator to refresh
 * that state. The first usable state fills in the nickname, categories and image buttons, and
 * hides the loading view. Every edit goes into the single State flow and re-runs validateInput,
 * which alone turns the submit button on or off. After a submit, the store answers on its success
 * stream (open comments, then dismiss) or its failure stream (error, loading off, re-validate).
 */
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
import com.m3.app.android.domain.community.model.CommunityPostCampaignId
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.CommunityEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey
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

/**
 * categoryId only preselects a category if an item with that id is in the loaded list. topicId is
 * used nowhere but the submit call.
 */
class PostTopicViewModel(
    val eopLogger: CommunityEopLogger,
    communityStore: CommunityStore,
    private val communityActionCreator: CommunityActionCreator,
    val categoryId: CommunityCategoryId?,
    val topicId: Int?,
) : ViewModel() {

    /**
     * One-shot navigation and picker requests. They are wrapped in ConsumableEvent so the screen
     * handles each of them once.
     */
    sealed class PostTopicEvent {
        data class CommentList(val topicId: CommunityTopicId) : PostTopicEvent()
        object Dismiss : PostTopicEvent()
        sealed class PickImageEvent : PostTopicEvent() {
            object CameraPick : PickImageEvent()
            object GalleryPick : PickImageEvent()
        }

        data class Link(val url: Uri) : PostTopicEvent()
    }

    /**
     * The defaults show the loading view and keep submit disabled until the store state arrives
     * and validateInput passes.
     */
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
     * This SharedFlow has no replay and no buffer. An event emitted while nothing collects is
     * dropped, and emit suspends until the current collectors take it.
     */
    private val _events = MutableSharedFlow<ConsumableEvent<PostTopicEvent>>()
    val events: SharedFlow<ConsumableEvent<PostTopicEvent>> get() = _events

    private val _errors = MutableSharedFlow<ConsumableEvent<AppException>>()
    val errors: SharedFlow<ConsumableEvent<AppException>> get() = _errors

    init {
        // filterNotNull skips emissions until the store holds a post-topic state.
        communityStore
            .postTopicState
            .filterNotNull()
            .onEach { item ->
                val nickname = when (val nicknameState = item.nicknameState) {
                    is NicknameState.Unregistered -> {
                        // An unregistered user gets the default nickname typed into the input, and
                        // no registered nickname is selected.
                        _state.update { it.copy(inputNickname = nicknameState.default.value) }
                        null
                    }
                    is NicknameState.Registered -> nicknameState.nicknames.firstOrNull()
                    is NicknameState.Using -> {
                        // This state is only logged and the whole emission is skipped, so the
                        // loading view stays visible.
                        AppLog.d("NicknameState.Using is not expected.")
                        return@onEach
                    }
                }

                val categoryItems = item.postableCategoryItems
                // If categoryId is null or matches no item, nothing is selected and the image
                // buttons stay hidden.
                val selectedCategoryItem = categoryItems.firstOrNull { it.id == categoryId }
                val showSelectImageButtons = selectedCategoryItem?.allowsToPostImage ?: false
                // With registered nicknames [a, b], a is preselected.
                val selectedNicknameValueType = nickname?.let { NicknameInput.Nickname(it) }

                // Each store emission clears any picked images. It does not call validateInput, so
                // submit stays disabled until the user edits a field.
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

        // CommentList is emitted before Dismiss, so collectors receive the navigation to the new
        // topic's comments first.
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
                _events.emit(ConsumableEvent(PostTopicEvent.Dismiss))
            }
            .launchIn(viewModelScope)

        // Submit disabled the button and showed loading. Here loading is hidden and validateInput
        // turns submit back on if the input is still valid.
        communityStore
            .onFailureEvent
            .onEach { appException ->
                _state.update { it.copy(isLoadingVisible = false) }
                _errors.emit(ConsumableEvent(appException))
                validateInput()
            }
            .launchIn(viewModelScope)

        // Triggers the refresh whose result the first collector above waits for.
        communityActionCreator.updateCommunityPostTopic()
    }

    /**
     * Emitting runs in a coroutine because emit on the shared flow can suspend.
     */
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
     * Each text or nickname edit re-runs validation so the submit button tracks the current input.
     */
    fun onNicknameChanged(nicknameInput: NicknameInput) {
        _state.update { it.copy(selectedNicknameValueType = nicknameInput) }
        validateInput()
    }

    fun onTitleChanged(title: String) {
        _state.update { it.copy(title = title) }
        validateInput()
    }

    fun onMessageChanged(message: String) {
        _state.update { it.copy(message = message) }
        validateInput()
    }

    /**
     * Position 0 of the category spinner is the "select a category" entry, so positions sit one
     * above the indexes of categoryItems. Images go only to categories that take them: the chosen
     * ones are dropped when the new category does not.
     */
    fun onCategorySelected(position: Int) {
        val categoryItems = _state.value.categoryItems
        if (categoryItems.isEmpty()) return
        // Position 0 clears the selection. Position 2 picks categoryItems[1], and a position past
        // the end gives null through getOrNull.
        val categoryItem = if (position == 0) null else categoryItems.getOrNull(position - 1)
        _state.update {
            it.copy(
                selectedCategoryItem = categoryItem,
                showSelectImageButtons = categoryItem?.allowsToPostImage ?: false,
                images = if (categoryItem?.allowsToPostImage == true) it.images else emptyList(),
            )
        }
        validateInput()
    }

    /**
     * The subscription flag plays no part in validity, so no validation follows.
     */
    fun onSubscriptionChanged(isChecked: Boolean) {
        _state.update { it.copy(isSubscriptionChecked = isChecked) }
    }

    /** Adds a picked or captured image; a topic holds at most three. */
    fun addImage(bitmap: Bitmap) {
        // With two images, adding a third reaches MAX_IMAGES and disables the pick button. Further
        // calls return here unchanged.
        if (MAX_IMAGES <= _state.value.images.size) return
        _state.update {
            val newImages = it.images + bitmap
            it.copy(images = newImages, pickImageButtonEnabled = newImages.size < MAX_IMAGES)
        }
    }

    fun removeImage(bitmap: Bitmap) {
        // List minus removes only the first matching element. The pick button is re-enabled even
        // if nothing was removed.
        _state.update { it.copy(images = it.images - bitmap, pickImageButtonEnabled = true) }
    }

    /**
     * Posts the topic under the chosen nickname to the chosen category, with the campaign this
     * form was opened for ([topicId]); the form shows the loading state until the store answers.
     */
    fun onClickSubmit() {
        // Without a nickname or a selected category the tap does nothing and no loading is shown.
        val nickname = _state.value.selectedNicknameValueType?.toNickname() ?: return
        val categoryId = _state.value.selectedCategoryItem?.id ?: return
        // Turning submit off prevents a repeat post until the failure path re-validates.
        _state.update { it.copy(isLoadingVisible = true, isSubmitButtonEnabled = false) }
        // The state is re-read after the update so the posted values match what was just stored.
        val state = _state.value
        communityActionCreator.postTopic(
            categoryId,
            nickname,
            state.title,
            state.message,
            state.images,
            state.isSubscriptionChecked,
            topicId?.let { CommunityPostCampaignId(it) },
        )
        // Logged on every submit that passes the guards, before the store reports success or
        // failure.
        eopLogger.sendSimple(EopService.Community, EopAction.Tap, TrackingKey.PostTopicScreen, "submission_complete")
    }

    fun validateInput() {
        // runCatching turns the first failing check into failure, and the exception type is
        // discarded. A null nickname selection makes the !! throw, which counts as invalid too.
        val isValid = runCatching {
            // A nickname must be 1 to 32 characters: 32 passes, 33 fails.
            with(_state.value.selectedNicknameValueType!!.toNickname().value) {
                if (length < 1) {
                    throw AppException.Community.Validation.NicknameTooShort()
                } else if (32 < length) {
                    throw AppException.Community.Validation.NicknameTooLong()
                }
            }
            // A title must be 1 to 255 characters, so an empty title or one of 256 characters
            // disables submit.
            with(_state.value.title) {
                if (length < 1) {
                    throw AppException.Community.Validation.TitleTooShort()
                } else if (255 < length) {
                    throw AppException.Community.Validation.TitleTooLong()
                }
            }
            // A message must be 1 to 10000 characters.
            with(_state.value.message) {
                if (length < 1) {
                    throw AppException.Community.Validation.MessageTooShort()
                } else if (10000 < length) {
                    throw AppException.Community.Validation.MessageTooLong()
                }
            }
            // A category must be chosen. Spinner position 0 leaves it null.
            if (_state.value.selectedCategoryItem?.id == null) {
                throw AppException.Community.Validation.CategoryIdNotSelected()
            }
        }.isSuccess

        _state.update { it.copy(isSubmitButtonEnabled = isValid) }
    }

    private companion object {
        /**
         * Limit used by addImage both for the guard and for disabling the pick button.
         */
        const val MAX_IMAGES = 3
    }

    /**
     * Builds the view model with the per-screen category and campaign arguments, alongside its
     * other dependencies.
     */
    interface PostTopicViewModelFactory {
        fun create(
            categoryId: CommunityCategoryId?,
            topicId: Int?,
        ): PostTopicViewModel
    }
}
