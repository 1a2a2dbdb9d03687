/*
 * Holds the questions screen's state in a StateFlow and sends one-off navigation and error effects
 * through a buffered channel. Loading starts in init, and the store's question list fills the
 * state. Taps record one choice per question, and submit() sets isTransitioning before asking the
 * action creator for a result or an explanation. The store's result, explanation and error flows
 * are collected in init. Result and explanation events are acted on only while isTransitioning is
 * set, so events arriving at other times are ignored.
 */
package com.m3.app.android.feature.quiz.question

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quiz.result.QuizQuestionItem
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.quiz.QuizAction
import com.m3.app.android.domain.quiz.QuizActionCreator
import com.m3.app.android.domain.quiz.QuizStore
import com.m3.app.android.domain.quiz.model.QuizAnswerChoiceId
import com.m3.app.android.domain.quiz.model.QuizQuestionExplanationItem
import com.m3.app.android.domain.quiz.model.QuizQuestionId
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizQuestionResultParameter
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The questions screen: loads the questions the [parameter] names through the quiz action
 * creator, keeps the choice picked for each, and sends the answers. Daily and recommended
 * questions are answered together and lead to the results; an evening or past question is
 * answered alone and leads to its explanation.
 */
class QuestionsViewModel(
    private val quizStore: QuizStore,
    private val quizActionCreator: QuizActionCreator,
    val parameter: QuizQuestionParameter,
    val launcherId: LauncherId,
) : ViewModel() {

    /** Built with the activity's arguments (the question parameter and the launcher id). */
    interface QuestionsViewModelFactory {
        fun create(parameter: QuizQuestionParameter, launcherId: LauncherId): QuestionsViewModel
    }

    /**
     * allAnswered is false for an empty list, so before loading finishes the answer button opens
     * the unanswered-question dialog rather than the submit dialog.
     */
    data class QuestionItems(
        val isInitialLoading: Boolean = true,
        val isTransitioning: Boolean = false,
        val questions: List<QuizQuestionItem> = emptyList(),
        val currentIndex: Int = 0,
        val showSubmitDialog: Boolean = false,
        val showConfirmDialog: Boolean = false,
        val showSuccessDialog: Boolean = false,
        val showAnswers: Boolean = false,
    ) {
        /** True once every question has a picked choice. */
        val allAnswered: Boolean
            get() = questions.isNotEmpty() && questions.all { it.selectedChoiceId != null }
    }

    sealed interface Action {
        data class SelectChoice(val questionId: QuizQuestionId, val choiceId: Int) : Action
    }

    sealed interface UiEvent {
        /** The bar's answer button: asks to confirm, or tells that questions are unanswered. */
        object ShowSubmitDialog : UiEvent
        object DismissSubmitDialog : UiEvent
        object ConfirmSubmit : UiEvent
        object SubmitQuiz : UiEvent
        /** The submit dialog's other button: closes it, and loads again if nothing was loaded. */
        object RetryLoad : UiEvent
        object DismissTimeoutDialog : UiEvent
        data class ChangePage(val index: Int) : UiEvent
    }

    sealed interface Effect {
        /** The answers were sent; the results screen shows the store's result. */
        object NavigateEffect : Effect
        data class ShowExplanations(val items: List<QuizQuestionExplanationItem>) : Effect
        object Finished : Effect
        data class Error(val type: Type, val message: String) : Effect {
            enum class Type { Questions, Answer, Explanation }
        }
    }

    val state = MutableStateFlow(QuestionItems())

    val uiState: StateFlow<QuestionItems> = state

    /**
     * BUFFERED lets effects wait while nothing collects them, and receiveAsFlow hands each effect
     * to a single collector, so no effect is delivered twice.
     */
    private val _effects = Channel<Effect>(Channel.BUFFERED)

    val effects: Flow<Effect> = _effects.receiveAsFlow()

    init {
        viewModelScope.launch {
            // Each non-empty emission rebuilds the items with no selection and moves back to the
            // first question. An empty list leaves the state as it is, so loading stays shown.
            quizStore.questions.collect { questions ->
                if (questions.isNotEmpty()) {
                    state.update {
                        it.copy(
                            isInitialLoading = false,
                            currentIndex = 0,
                            questions = questions.map { question -> QuizQuestionItem(question, null) },
                        )
                    }
                }
            }
        }
        viewModelScope.launch {
            quizStore.resultEvents.collect {
                // The flag is checked before it is cleared, so a result arriving while no send is
                // under way leaves the state untouched and sends no effect.
                if (state.value.isTransitioning) {
                    state.update { it.copy(isTransitioning = false) }
                    _effects.send(Effect.NavigateEffect)
                }
            }
        }
        viewModelScope.launch {
            quizStore.questionExplanationEvents.collect { items ->
                if (state.value.isTransitioning) {
                    state.update { it.copy(isTransitioning = false) }
                    _effects.send(Effect.ShowExplanations(items))
                }
            }
        }
        viewModelScope.launch {
            // Locations other than these three are ignored. The handled ones clear both progress
            // flags so the user can act again, and the cause's message goes with the effect; a
            // missing message becomes empty.
            quizStore.errors.collect { error ->
                val type = when (error.location) {
                    QuizAction.ErrorLocation.Questions -> Effect.Error.Type.Questions
                    QuizAction.ErrorLocation.Answer -> Effect.Error.Type.Answer
                    QuizAction.ErrorLocation.Explanation -> Effect.Error.Type.Explanation
                    else -> return@collect
                }
                state.update { it.copy(isInitialLoading = false, isTransitioning = false) }
                _effects.send(Effect.Error(type, error.cause.message.orEmpty()))
            }
        }
        // Starts the first load; the list comes back through quizStore.questions, not as a return
        // value.
        quizActionCreator.loadQuestions(parameter)
    }

    fun dispatch(action: Action) {
        when (action) {
            is Action.SelectChoice -> state.update { current ->
                current.copy(
                    questions = current.questions.map { item ->
                        if (item.question.id == action.questionId) {
                            // Only the item with the matching question id changes. Picking again
                            // overwrites the choice, and an unknown id leaves the list as it was.
                            item.copy(selectedChoiceId = QuizAnswerChoiceId(action.choiceId))
                        } else {
                            item
                        }
                    },
                )
            }
        }
    }

    fun onEvent(event: UiEvent) {
        when (event) {
            UiEvent.ShowSubmitDialog -> state.update {
                // Example: with two of three questions picked, allAnswered is false, so the
                // unanswered dialog opens instead of the submit dialog.
                if (it.allAnswered) it.copy(showSubmitDialog = true) else it.copy(showConfirmDialog = true)
            }
            UiEvent.DismissSubmitDialog -> state.update { it.copy(showSubmitDialog = false, showConfirmDialog = false) }
            UiEvent.DismissTimeoutDialog -> state.update { it.copy(showSuccessDialog = false) }
            UiEvent.ConfirmSubmit -> state.update { it.copy(showSubmitDialog = false) }
            UiEvent.SubmitQuiz -> submit()
            UiEvent.RetryLoad -> {
                state.update { it.copy(showSubmitDialog = false) }
                // Reloads only when nothing was loaded; when questions are present, the picks are
                // kept and the event only closes the dialog.
                if (state.value.questions.isEmpty()) {
                    state.update { it.copy(isInitialLoading = true) }
                    quizActionCreator.loadQuestions(parameter)
                }
            }
            is UiEvent.ChangePage -> state.update { it.copy(currentIndex = event.index) }
        }
    }

    private fun submit() {
        val current = state.value
        // Returns early when a question is unanswered or a send is already under way, so a second
        // tap cannot send twice.
        if (!current.allAnswered || current.isTransitioning) return
        // Every item has a choice at this point, so this keeps one id per question, in the order
        // of the questions.
        val answerIds = current.questions.mapNotNull { it.selectedChoiceId }
        // Set before the request so that the result and explanation collectors accept the reply.
        state.update { it.copy(isTransitioning = true) }
        // Binds the parameter to a local so that each branch reads it smart-cast to its own type.
        when (val parameter = parameter) {
            // Daily results are keyed by the first question's published date; Recommend results
            // are keyed by its disease id.
            QuizQuestionParameter.Daily -> quizActionCreator.loadQuestionResult(
                QuizQuestionResultParameter.Daily(current.questions.first().question.publishedAt, answerIds),
            )
            is QuizQuestionParameter.Recommend -> quizActionCreator.loadQuestionResult(
                QuizQuestionResultParameter.Recommend(parameter.diseaseId, answerIds),
            )
            // An evening or past question is answered alone; its explanation comes back.
            QuizQuestionParameter.Evening, is QuizQuestionParameter.Past ->
                quizActionCreator.loadQuestionExplanations(answerIds.first().value)
        }
    }
}
