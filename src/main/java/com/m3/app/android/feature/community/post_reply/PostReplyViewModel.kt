/*
 * Backs the screen for replying to a community topic, either to a news article or to an existing
 * comment. At construction it fills the source preview from the reply target, subscribes to the
 * store's reply item, posted and error flows, and then asks the action creator to load the reply
 * item for the topic. Store results are folded into the single uiState flow, while one-shot view
 * requests go out through viewEvents and failures through errors. validateForm recomputes whether
 * submitting is allowed from the current nickname and message.
 */
package com.m3.app.android.feature.community.post_reply

import android.graphics.Bitmap
import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.domain.community.CommunityActionCreator
import com.m3.app.android.domain.community.CommunityStore
import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.domain.community.model.CommunityNewsArticle
import com.m3.app.android.domain.community.model.CommunityTopic

import dependency.ViewModelDependency

import java.io.Serializable
import java.time.ZonedDateTime

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

import nickname.NicknameValueType

import ui.Event

/**
 * topic supplies the id whose reply item is loaded, and replyTarget decides what the source
 * preview shows; both are read in init.
 */
class PostReplyViewModel(
    private val dependency: ViewModelDependency,
    communityStore: CommunityStore,
    private val communityActionCreator: CommunityActionCreator,
    private val topic: CommunityTopic,
    private val replyTarget: ReplyTarget,
) : ViewModel() {
    /**
     * Holds the whole screen state; changes go through update, which atomically copies from the
     * latest value, so concurrent collectors don't overwrite each other's fields.
     */
    val uiState = MutableStateFlow(State())
    /**
     * Has no replay or buffer, so an effect emitted while nothing collects is dropped, and emit
     * suspends until the current collectors take it.
     */
    val viewEvents = MutableSharedFlow<Event<ViewEffect>>()
    /**
     * replay = 1 keeps the latest error, so a collector that subscribes later still receives it.
     */
    val errors = MutableSharedFlow<Event<Throwable>>(replay = 1)

    init {
        // sourceInfo
        when (val v = replyTarget) {
            is ReplyTarget.NewsArticle -> uiState.update {
                it.copy(
                    sourceInfo = State.SourceInfo(
                        title = v.article.title,
                        body = v.article.body,
                        authorName = v.article.authorName,
                        date = v.article.date,
                    ),
                )
            }

            is ReplyTarget.Comment -> uiState.update {
                it.copy(
                    sourceInfo = State.SourceInfo(
                        title = v.comment.title,
                        body = v.comment.body,
                        authorName = v.comment.authorName,
                        commentPostNumber = v.comment.postNumber,
                        date = v.comment.date,
                    ),
                )
            }
        }

        communityStore
            .postReplyItem
            .onEach { info ->
                val nickname = when (val s = info.nicknameState) {
                    is NicknameState.Unregistered -> null
                    // use the first one
                    is NicknameState.Registered -> s
                        .nicknames
                        .firstOrNull()

                    is NicknameState.Using -> s.nickname
                }
                uiState.update {
                    it.copy(
                        showPickImageButtons = info.showPickImageButtons,
                        nicknameState = info.nicknameState,
                        selectedNicknameValueType = nickname?.let { n -> NicknameValueType.TypedNickname(n) },
                    )
                }
            }
            .launchIn(viewModelScope)

        communityStore
            .replyPosted
            .onEach {
                // A successful post clears the loading indicator and then asks the view to close
                // via Finish.
                uiState.update { it.copy(isLoadingVisible = false) }
                viewEvents.emit(Event(ViewEffect.Finish))
            }
            .launchIn(viewModelScope)

        communityStore
            .errors
            .onEach { e ->
                uiState.update { it.copy(isLoadingVisible = false) }
                errors.emit(Event(e))

                // re-evaluate whether the form can be submitted
                validateForm()
            }
            .launchIn(viewModelScope)

        // Requested after the three collectors are started, so results from this load already have
        // subscribers.
        communityActionCreator.loadPostReplyItem(topic.id)
    }

    /**
     * Immutable snapshot of the form; the defaults describe an empty form with submitting disabled
     * until validateForm enables it.
     */
    data class State(
        val isLoadingVisible: Boolean = false,
        val showPickImageButtons: Boolean = false,
        val nicknameState: NicknameState? = null,
        // [nicknameState][NicknameState.Registered] will be implicitly assigned to the first one
        val selectedNicknameValueType: NicknameValueType? = null,
        val message: String = "",
        val images: List<Bitmap> = emptyList(),
        val pickImageButtonEnabled: Boolean = true,
        val isSubscriptionChecked: Boolean = false,
        val isSubmitButtonEnabled: Boolean = false,
        val sourceInfo: SourceInfo? = null,
    ) {
        data class SourceInfo(
            val title: String = "",
            val body: String = "",
            val authorName: String = "",
            val commentPostNumber: Int? = null,
            val date: ZonedDateTime? = null,
        )
    }

    /**
     * Runs the checks in order and stops at the first failure; the thrown exception is discarded,
     * and only success or failure reaches isSubmitButtonEnabled. A null selected nickname makes
     * the !! throw, which runCatching also turns into failure.
     */
    fun validateForm() {
        val isValid = kotlin.runCatching {
            val nickname = uiState.value
                .selectedNicknameValueType!!
                .nickname
                .value
            if (nickname.isEmpty())
                throw AppException.Community.Validation.NicknameTooShort()
            // Lengths count UTF-16 chars: a 32-char nickname passes, while 33 chars fails.
            if (32 < nickname.length)
                throw AppException.Community.Validation.NicknameTooLong()

            val message = uiState.value.message
            if (message.isEmpty())
                throw AppException.Community.Validation.MessageTooShort()
            // A message of exactly 10000 chars is accepted; 10001 chars disables submitting.
            if (10000 < message.length)
                throw AppException.Community.Validation.MessageTooLong()
        }.isSuccess

        uiState.update { it.copy(isSubmitButtonEnabled = isValid) }
    }

    /**
     * Each subclass fixes serialVersionUID, so the version check on deserialization doesn't depend
     * on the value the JVM would compute from the class shape; serializing also requires the
     * wrapped article or comment to be serializable.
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
     * One-shot requests to the view, sent wrapped in Event on viewEvents rather than kept in
     * uiState.
     */
    sealed class ViewEffect {
        sealed class PickImageAction : ViewEffect() {
            object CameraAction : PickImageAction()
            object GalleryAction : PickImageAction()
        }

        data class NicknamePickerDialog(val nicknameState: NicknameState) : ViewEffect()
        object BeforePost : ViewEffect()
        data class Link(val url: Uri) : ViewEffect()
        object Finish : ViewEffect()
    }

    interface Factory
}
