/*
 * Runs the reply form's state and its round trip through the community store. The init block
 * starts three collectors on the store's streams and only then asks for the form's data, so the
 * first answer finds them listening. The store's form data picks the nickname and the image
 * permission. submit() checks the fields, sets isPosting and hands the reply to the action
 * creator. The store answers with replyPosted (leave the screen) or postReplyError (show a
 * message); both clear isPosting.
 */
package com.m3.app.android.feature.community.postreply

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.NicknameInput
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.domain.community.CommunityActionCreator
import com.m3.app.android.domain.community.CommunityStore
import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.domain.community.model.CommunityNewsArticle
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.feature.common.ext.toErrorMessageRes
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.CommunityEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.io.Serializable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Drives the reply form for one topic, replying either to its news article or to one of its
 * comments: the nickname to post under, the message, the attached images and the alert mail switch.
 */
class PostReplyViewModel @AssistedInject constructor(
    val logger: CommunityEopLogger,
    communityStore: CommunityStore,
    private val communityActionCreator: CommunityActionCreator,
    private val contentResolver: ContentResolver,
    @Assisted private val topic: CommunityTopic,
    @Assisted private val replyTarget: ReplyTarget,
) : ViewModel() {

    /**
     * One immutable snapshot of the form; every change goes through uiState.update with copy, so
     * concurrent updates are not lost.
     */
    data class UiState(
        val isPosting: Boolean = false,
        val body: String = "",
        val attachedImages: List<Uri> = emptyList(),
        val isAvailablePostImage: Boolean = false,
        val isSubscriptionChecked: Boolean = false,
        val nicknameState: NicknameState? = null,
        // [nicknameState][NicknameState.Registered] is implicitly assigned to the first one
        val nicknameInput: NicknameInput? = null,
        val nickname: String = "",
    ) {
        /**
         * True as soon as there is one character or one image; whitespace alone counts.
         */
        val hasInput: Boolean get() = body.isNotEmpty() || attachedImages.isNotEmpty()

        /** Back asks before leaving only when something typed or attached would be lost. */
        val isEdited: Boolean get() = hasInput

        /** Images go only with replies to comments, in categories that take them. */
        val canAttachImage: Boolean get() = isAvailablePostImage && !isPosting
    }

    /**
     * Sent once the store reports that the reply was posted.
     */
    sealed class Navigation {
        data object Finish : Navigation()
    }

    val uiState = MutableStateFlow(UiState())
    /**
     * Both streams are MutableSharedFlow without replay: a value emitted while nothing collects is
     * dropped, so a message or Finish sent with no screen listening is lost. errorMessage carries
     * string resource IDs from toErrorMessageRes.
     */
    val errorMessage = MutableSharedFlow<Int>()
    val navigation = MutableSharedFlow<Navigation>()

    init {
        // Unregistered gives a new nickname with the suggested default, Registered gives the first
        // saved nickname (null when the list is empty), and Using keeps the current one.
        communityStore.postReplyItem
            .onEach { item ->
                val nicknameInput = when (val state = item.nicknameState) {
                    is NicknameState.Unregistered -> NicknameInput.NewNickname(state.default.value)
                    // use the first one
                    is NicknameState.Registered -> state.nicknames.firstOrNull()?.let { NicknameInput.Nickname(it) }
                    is NicknameState.Using -> NicknameInput.Nickname(state.nickname)
                }
                uiState.update {
                    // Images are offered only when the store allows them and the target is a
                    // comment, so a reply to a news article never shows the picker.
                    it.copy(
                        isAvailablePostImage = item.isAvailablePostImage && replyTarget is ReplyTarget.Comment,
                        nicknameState = item.nicknameState,
                        nicknameInput = nicknameInput,
                    )
                }
                // Runs after the update, so the nickname text is built from the nicknameInput just
                // chosen.
                refresh()
            }
            .launchIn(viewModelScope)

        communityStore.replyPosted
            .onEach {
                // isPosting is cleared before Finish is sent, so the form is not left locked if
                // the screen stays.
                uiState.update { it.copy(isPosting = false) }
                navigation.emit(Navigation.Finish)
            }
            .launchIn(viewModelScope)

        communityStore.postReplyError
            .onEach { error ->
                // The form is usable again once the error is shown.
                uiState.update { it.copy(isPosting = false) }
                errorMessage.emit(error.toErrorMessageRes())
            }
            .launchIn(viewModelScope)

        // Runs last, after the collectors are registered.
        communityActionCreator.loadPostReplyItem(topic.id)
    }

    fun onBodyChanged(body: String) {
        uiState.update { it.copy(body = body) }
    }

    /**
     * Appends without checking for duplicates, so the same image picked twice is attached twice.
     */
    fun addAttachImage(uri: Uri) {
        uiState.update { it.copy(attachedImages = it.attachedImages + uri) }
    }

    fun clearAttachImages() {
        uiState.update { it.copy(attachedImages = emptyList()) }
    }

    /** Stores the alert mail switch and logs the new value. */
    fun onClickAlertMail(isChecked: Boolean) {
        uiState.update { it.copy(isSubscriptionChecked = isChecked) }
        logger.sendSimple(EopService.Community, EopAction.Tap, TrackingKey.CommunityReply, if (isChecked) "alertmail_on" else "alertmail_off")
    }

    /** The nickname the user chose in the nickname dialog. */
    fun updateState(type: NicknameInput) {
        // Only the choice changes; the shown nickname keeps its old text until refresh() is
        // called.
        uiState.update { it.copy(nicknameInput = type) }
    }

    /** Shows the chosen nickname on the nickname button. */
    fun refresh() {
        // With no nicknameInput the text is empty, and submit then reports NicknameTooShort.
        uiState.update { it.copy(nickname = it.nicknameInput?.toNickname()?.value ?: "") }
    }

    /**
     * Posts the reply when the nickname is 1 to 32 characters and the message 1 to 10000; else the
     * reason is shown and nothing is sent.
     */
    fun submit() {
        val state = uiState.value
        // Checks run in order and only the first failure is shown; an empty nickname with an empty
        // message reports only NicknameTooShort. Lengths are String.length (UTF-16 units), so 32
        // passes and 33 fails, 10000 passes and 10001 fails.
        val error = when {
            state.nickname.isEmpty() -> AppException.Community.Validation.NicknameTooShort()
            32 < state.nickname.length -> AppException.Community.Validation.NicknameTooLong()
            state.body.isEmpty() -> AppException.Community.Validation.MessageTooShort()
            10000 < state.body.length -> AppException.Community.Validation.MessageTooLong()
            else -> null
        }
        if (error != null) {
            // Launched in a coroutine because emit suspends and submit is not a suspend function.
            viewModelScope.launch { errorMessage.emit(error.toErrorMessageRes()) }
            return
        }
        // Passing the checks means the nickname is non-empty, which refresh only produces from a
        // non-null nicknameInput.
        val nickname = checkNotNull(state.nicknameInput).toNickname()
        // While posting, canAttachImage is false until replyPosted or postReplyError clears the
        // flag.
        uiState.update { it.copy(isPosting = true) }
        // A reply to a news article sends no images, even if some are attached.
        when (replyTarget) {
            is ReplyTarget.Comment -> communityActionCreator.postReplyToComment(
                replyTarget.comment.id.value,
                nickname,
                state.body,
                state.attachedImages.mapNotNull(::decodeImage),
                state.isSubscriptionChecked,
            )

            is ReplyTarget.NewsArticle -> communityActionCreator.postReplyToNewsArticle(
                replyTarget.article.id,
                nickname,
                state.body,
                state.isSubscriptionChecked,
            )
        }
    }

    /**
     * Returns null when the stream can't be opened or the data doesn't decode; submit's mapNotNull
     * then drops that image without telling the user.
     */
    private fun decodeImage(uri: Uri): Bitmap? =
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }

    /**
     * Serializable, with a fixed serialVersionUID in each subclass so its serialized form does not
     * rest on a computed ID.
     */
    sealed class ReplyTarget : Serializable {
        data class NewsArticle(
            val article: CommunityNewsArticle,
        ) : ReplyTarget() {
            companion object {
                private const val serialVersionUID: Long = 1L
            }
        }

        data class Comment(
            val comment: CommunityComment,
        ) : ReplyTarget() {
            companion object {
                private const val serialVersionUID: Long = 1L
            }
        }
    }

    /**
     * The caller supplies the topic and reply target; the other constructor arguments come from
     * injection.
     */
    @AssistedFactory
    interface Factory {
        fun create(topic: CommunityTopic, replyTarget: ReplyTarget): PostReplyViewModel
    }
}
