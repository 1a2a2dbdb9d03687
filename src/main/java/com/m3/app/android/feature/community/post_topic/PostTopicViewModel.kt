/*
 * Turns the community store's post-topic data into one screen State and forwards store results as
 * one-shot navigation events and errors. On construction it subscribes to three store flows in
 * viewModelScope, then asks the action creator to load the post-topic item. Each loaded item
 * rebuilds the nickname, category and image parts of State. updateSubmitEnabled validates the
 * current State to set the submit flag. Button clicks only emit picker or link events for the
 * screen to act on.
 */
package com.m3.app.android.feature.community.post_topic

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.domain.community.CommunityActionCreator
import com.m3.app.android.domain.community.CommunityStore
import com.m3.app.android.domain.community.model.CommunityCategoryId
import com.m3.app.android.domain.community.model.CommunityPostCampaignId
import com.m3.app.android.domain.community.model.CommunityTopicId
import common.PostTopicStateHandle
import community.CategoryItem2
import gp.a_2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nickname.NicknameValue
import ui.OneShotEvent

/**
 * categoryId picks which loaded category item starts selected; campaignIdValue, when non-null, is
 * wrapped into postCampaignId on first access.
 */
class PostTopicViewModel(
    val savedStateHandle: PostTopicStateHandle,
    communityStore: CommunityStore,
    val actionCreator: CommunityActionCreator,
    val categoryId: CommunityCategoryId,
    val campaignIdValue: Int?
) : ViewModel() {

    val state: MutableStateFlow<State> = MutableStateFlow(State())
    /**
     * With no replay and no buffer, emit suspends until active collectors take the event, and an
     * event emitted while nothing collects is dropped.
     */
    val events: MutableSharedFlow<OneShotEvent<Event>> = MutableSharedFlow()
    /**
     * replay = 1 keeps the latest error, so a collector that subscribes later still receives it.
     */
    val errors: MutableSharedFlow<OneShotEvent<Throwable>> = MutableSharedFlow(replay = 1)

    // Campaign
    private val postCampaignId: CommunityPostCampaignId? by lazy {
        campaignIdValue?.let {
            CommunityPostCampaignId(it)
        }
    }

    init {
        communityStore.postTopicItem.filterNotNull()
            .onEach {
                // ニックネームの状態から選択中のニックネームを決める
                val nickname: Nickname? = when (val nicknameState = it.nicknameState) {
                    is NicknameState.Unregistered -> {
                        // The default nickname goes into the input field at once, but the
                        // selection stays null. updateSubmitEnabled checks only the selection, not
                        // inputNickname, so submit stays disabled in this case.
                        state.update { s ->
                            s.copy(inputNickname = nicknameState.defaultNickname.value)
                        }
                        null
                    }
                    is NicknameState.Registered -> nicknameState.nicknames.first()
                    is NicknameState.Using -> {
                        a_2.a.c("NicknameState.Using is not expected.")
                        // Returning here skips the State update below, so isLoadingVisible stays
                        // true for this item.
                        return@onEach
                    }
                }

                // カテゴリーが存在すれば選択されているものとする
                val categoryItem: CategoryItem2? = it.categoryItems.find { categoryItem ->
                    categoryItem.categoryId == categoryId
                }

                // Every emission resets images to empty. Image buttons show only when a category
                // matching categoryId exists and its canAttachImage is true. For example, a
                // categoryId absent from categoryItems gives no selection and no buttons.
                state.update { s ->
                    s.copy(
                        isLoadingVisible = false,
                        showSelectImageButtons = categoryItem?.canAttachImage == true,
                        nicknameState = it.nicknameState,
                        selectedNicknameValueType = nickname?.let { NicknameValue.TypedNickname(it) },
                        selectedCategoryItem = categoryItem,
                        categoryItems = it.categoryItems,
                        images = emptyList()
                    )
                }
            }
            .launchIn(viewModelScope)

        communityStore.postedTopicId
            .onEach {
                // CommentList is emitted before Dismiss, so a collector sees the topic to open
                // before the close request.
                events.emit(OneShotEvent(Event.CommentList(topicId = it)))

                events.emit(OneShotEvent(Event.Dismiss))
            }
            .launchIn(viewModelScope)

        // エラーをハンドリングするflow
        communityStore.postTopicError
            .onEach {
                errors.emit(OneShotEvent(it))
                // Recomputes the submit flag after a failure so the button again reflects the
                // current input.
                updateSubmitEnabled()
            }
            .launchIn(viewModelScope)

        // Loading is requested only after the three collectors have been launched.
        actionCreator.loadPostTopicItem()
    }

    /**
     * isLoadingVisible starts true and isSubmitButtonEnabled false until the first item arrives
     * and validation runs.
     */
    data class State(
        val isLoadingVisible: Boolean = true,
        val showSelectImageButtons: Boolean = false, // カテゴリーによって画像を添付できるかどうか
        val nicknameState: NicknameState? = null, // ニックネームの状態
        val inputNickname: String = "",
        val selectedNicknameValueType: NicknameValue? = null,
        val title: String = "",
        val message: String = "",
        val selectedCategoryItem: CategoryItem2? = null,
        val categoryItems: List<CategoryItem2> = emptyList(),
        val images: List<Bitmap> = emptyList(),
        val pickImageButtonEnabled: Boolean = true,
        val isSubscriptionChecked: Boolean = false,
        val isSubmitButtonEnabled: Boolean = false
    )

    sealed class Event {
        sealed class Picker : Event() {
            object GalleryPicker : Picker()
            object CameraPicker : Picker()
        }

        object Dismiss : Event()
        data class CommentList(val topicId: CommunityTopicId) : Event()
        data class Link(val url: Uri) : Event()
    }

    interface Listener

    // 入力内容を検証し、送信ボタンの有効状態を更新する
    fun updateSubmitEnabled() {
        // Each check throws on failure, and runCatching turns any throw, including the !! on a
        // null selection, into false. Submit needs a nickname of 1 to 32 characters, a title of 1
        // to 255, a message of 1 to 10000 and a selected category. For example, a 256-character
        // title throws TitleTooLong and disables submit. These exceptions only signal failure and
        // are never emitted to errors.
        val isEnabled: Boolean = runCatching {
            state.value.selectedNicknameValueType!!.let { selected ->
                return@let selected.nickname.value.let { nickname ->
                    when {
                        nickname.length < 1 -> throw AppException.Community.Validation.NicknameTooShort()
                        32 < nickname.length -> throw AppException.Community.Validation.NicknameTooLong()
                        else -> Unit
                    }
                }
            }

            state.value.title.let { title ->
                when {
                    title.length < 1 -> throw AppException.Community.Validation.TitleTooShort()
                    255 < title.length -> throw AppException.Community.Validation.TitleTooLong()
                    else -> Unit
                }
            }

            state.value.message.let { message ->
                when {
                    message.length < 1 -> throw AppException.Community.Validation.MessageTooShort()
                    10000 < message.length -> throw AppException.Community.Validation.MessageTooLong()
                    else -> Unit
                }
            }

            state.value.selectedCategoryItem?.let { it.categoryId }
                ?: throw AppException.Community.Validation.CategoryIdNotSelected()
        }.isSuccess

        state.update {
            it.copy(
                isSubmitButtonEnabled = isEnabled
            )
        }
    }

    fun onClickCameraButton() {
        // emit suspends, so it runs in a coroutine; if no collector is active, the picker event is
        // lost.
        viewModelScope.launch {
            events.emit(OneShotEvent(Event.Picker.CameraPicker))
        }
    }

    fun onClickGalleryButton() {
        viewModelScope.launch {
            events.emit(OneShotEvent(Event.Picker.GalleryPicker))
        }
    }

    fun onClickLink(uri: Uri) {
        viewModelScope.launch {
            events.emit(OneShotEvent(Event.Link(uri)))
        }
    }
}
