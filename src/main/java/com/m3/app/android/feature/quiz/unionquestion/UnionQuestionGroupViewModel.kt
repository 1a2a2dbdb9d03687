package com.m3.app.android.feature.quiz.unionquestion

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quiz.result.QuizUnionQuestionGroupDetail
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.quiz.QuizAction
import com.m3.app.android.domain.quiz.QuizActionCreator
import com.m3.app.android.domain.quiz.QuizStore
import com.m3.app.android.domain.quiz.model.QuizUnionAnswerChoiceId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionId
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The questions of one union question group (ContentNavigator.openUnionQuestionGroup): loads the
 * group through the quiz action creator, keeps the choice picked for each question in the quiz
 * store's answer map, and sends the answers; the loaded result opens the result screen.
 */
class UnionQuestionGroupViewModel(
    private val quizStore: QuizStore,
    private val quizActionCreator: QuizActionCreator,
    val unionQuestionGroupId: Int,
) : ViewModel(), DefaultLifecycleObserver {

    /** Built with the group id the activity was started with. */
    interface Factory {
        fun create(unionQuestionGroupId: Int): UnionQuestionGroupViewModel
    }

    data class State(
        val unionQuestionGroup: QuizUnionQuestionGroupDetail? = null,
        val currentPage: Int = 0,
        val answerHistory: Map<QuizUnionQuestionId, QuizUnionAnswerChoiceId> = emptyMap(),
        /** The answers are being sent. */
        val showProgress: Boolean = false,
        /** Every question is answered: asks before sending. */
        val showSubmitEndContinueDialog: Boolean = false,
        /** Some question is unanswered: tells so, nothing is sent. */
        val showSubmitUnknownConfirmDialog: Boolean = false,
    ) {
        /** The group is not loaded yet. */
        val showLoading: Boolean get() = unionQuestionGroup == null
    }

    sealed interface Event {
        data class Answer(val questionId: QuizUnionQuestionId, val choiceId: QuizUnionAnswerChoiceId) : Event
        data class PageChanged(val index: Int) : Event
        /** A link tapped in a question's body. */
        data class OpenUrl(val url: Uri) : Event
        /** The bar's answer button: asks before sending the picked choices, or tells of unanswered questions. */
        object Submit : Event
        /** The confirmation dialog's send button. */
        object ConfirmSubmit : Event
        /** Closes the confirmation dialogs. */
        object DismissDialog : Event
    }

    sealed interface Effect {
        data class Error(val e: AppException, val type: Type) : Effect {
            enum class Type { Load, Answer }
        }
        object Finish : Effect
        data class NavigateToWebView(val url: Uri) : Effect
        /** The answers were sent; [unionQuestionGroupId] is the group's genre the result screen reads. */
        data class NavigateToResult(val unionQuestionGroupId: String) : Effect
        data class DeepLink(val destination: DeepLinkDestination) : Effect
    }

    private val _state = MutableStateFlow(State())

    val state: StateFlow<State> = _state

    private val _effect = MutableSharedFlow<ConsumableEvent<Effect>>(extraBufferCapacity = 8)

    val effect: Flow<ConsumableEvent<Effect>> = _effect

    /** True from the answer button until the result (or an error) comes back. */
    private var submitting = false

    init {
        viewModelScope.launch {
            quizStore.unionQuestionGroupDetail.collect { detail ->
                if (detail != null && detail.id.value == unionQuestionGroupId) {
                    _state.update { it.copy(unionQuestionGroup = detail) }
                }
            }
        }
        viewModelScope.launch {
            quizStore.answers.collect { answers ->
                _state.update { state ->
                    state.copy(
                        answerHistory = answers.entries.associate { (questionId, choiceId) ->
                            QuizUnionQuestionId(questionId) to QuizUnionAnswerChoiceId(choiceId)
                        },
                    )
                }
            }
        }
        viewModelScope.launch {
            quizStore.loadingEvents.collect { event ->
                if (submitting) {
                    submitting = false
                    _state.update { it.copy(showProgress = false) }
                    val genre = _state.value.unionQuestionGroup?.genre?.value ?: return@collect
                    _effect.emit(ConsumableEvent(Effect.NavigateToResult(genre)))
                }
            }
        }
        viewModelScope.launch {
            quizStore.errors.collect { error ->
                val type = when (error.location) {
                    QuizAction.ErrorLocation.Questions -> Effect.Error.Type.Load
                    QuizAction.ErrorLocation.Answer -> Effect.Error.Type.Answer
                    else -> return@collect
                }
                submitting = false
                _state.update { it.copy(showProgress = false) }
                _effect.emit(ConsumableEvent(Effect.Error(error.cause, type)))
            }
        }
        quizActionCreator.clearUnionQuestionAnswerChoiceIds()
        quizActionCreator.loadUnionQuestionGroupDetail(unionQuestionGroupId)
    }

    fun dispatch(event: Event) {
        when (event) {
            is Event.Answer -> quizActionCreator.selectUnionQuestionAnswerChoice(
                unionQuestionId = event.questionId.value,
                unionAnswerChoiceId = event.choiceId.value,
            )

            is Event.PageChanged -> _state.update { it.copy(currentPage = event.index) }

            is Event.OpenUrl -> viewModelScope.launch {
                _effect.emit(ConsumableEvent(Effect.NavigateToWebView(event.url)))
            }

            Event.Submit -> {
                val group = _state.value.unionQuestionGroup ?: return
                if (submitting) return
                val answered = group.questions.all { it.id in _state.value.answerHistory }
                _state.update {
                    if (answered) it.copy(showSubmitEndContinueDialog = true) else it.copy(showSubmitUnknownConfirmDialog = true)
                }
            }

            Event.DismissDialog -> _state.update {
                it.copy(showSubmitEndContinueDialog = false, showSubmitUnknownConfirmDialog = false)
            }

            Event.ConfirmSubmit -> {
                _state.update { it.copy(showSubmitEndContinueDialog = false) }
                if (submitting || _state.value.unionQuestionGroup == null) return
                submitting = true
                _state.update { it.copy(showProgress = true) }
                quizActionCreator.loadUnionQuestionGroupResult(
                    unionQuestionGroupId,
                    _state.value.answerHistory.toList(),
                )
            }
        }
    }
}
