/*
 * Drives the result screen for a finished union question group in one genre. Collectors started in
 * init copy the group result and the latest-quiz list from QuizStore into one State flow.
 * Finish-all, review-error and deep-link events become one-shot Effect events on a shared flow.
 * Taps arrive through onUiEvent, which needs a loaded result; it turns each tap into a navigation
 * Effect or a review call on QuizActionCreator, and most taps also send a tap log. onStart and
 * onCreate run only if the ViewModel is added as an observer of the screen's lifecycle: onStart
 * logs a page view and onCreate starts deep-link collection.
 */
package com.m3.app.android.feature.quiz.union_result

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.m3.app.android.ActionDispatcher
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.deeplink.AppDeepLink
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.quiz.QuizActionCreator
import com.m3.app.android.domain.quiz.QuizStore
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupReviewType
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionId
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.UnionQuizEopLogger
import com.m3.app.shared.feature.eop.sendLog
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import quizmodel.GenreMapper
import quizmodel.LatestQuiz
import quizmodel.QuizResult
import eoppage.EopPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UnionQuestionGroupResultViewModel @AssistedInject constructor(
    private val unionQuizEopLogger: UnionQuizEopLogger,
    contentsStore: ContentsStore,
    private val deepLinkStore: DeepLinkStore,
    quizStore: QuizStore,
    private val quizActionCreator: QuizActionCreator,
    @Assisted genreValue: String,
) : ViewModel(),
    ActionDispatcher<UiAction>,
    DefaultLifecycleObserver {

    /**
     * Only the genre string is supplied by the caller at creation; every other constructor
     * argument is injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(genreValue : String): UnionQuestionGroupResultViewModel
    }

    /**
     * Taps the screen reports through onUiEvent. Each one is ignored until State.result is
     * non-null.
     */
    sealed interface UiAction {
        data class ClickResult(val questionId: QuizUnionQuestionId) : UiAction
        data object ClickRetry : UiAction

        data object ClickLink: UiAction
        data class ClickReview(val reviewType: QuizUnionQuestionGroupReviewType) : UiAction
        data object CancelReview: UiAction

        data class ClickLatestQuiz(val question: LatestQuiz): UiAction
    }

    /**
     * One-shot instructions for the screen, each wrapped in an Event before it is emitted.
     */
    sealed interface Effect {
        data object FinishAll : Effect
        data class ShowExplanation(val initialIndex: Int, val genre: QuizGenre) : Effect
        data class ShowUnionQuestionGroupDetail(val unionQuestionGroupId: QuizUnionQuestionGroupId) : Effect

        data class ShowWebPage(val url: Uri) : Effect

        data class DeepLink(
            val appDeepLink: AppDeepLink,
            val uri: Uri?,
        ) : Effect

        data class ShowClinicalResult(val parameter: QuizResultParameter) : Effect
        data class ShowClinicalQuestion(val parameter: QuizQuestionParameter) : Effect

        data class ReviewError(val error: AppException) : Effect
    }

    /**
     * result stays null until the store emits a group result. isLoading covers the time between a
     * review or cancel request and its outcome.
     */
    data class State(
        val result: QuizResult? = null,
        val latestQuizList: List<LatestQuiz> = emptyList(),
        val isLoading: Boolean = false,
    )


    private val mutableState = MutableStateFlow(State())
    override val state: StateFlow<State>
        get() = mutableState

    /**
     * replay = 1 hands the most recent effect to a collector that subscribes after it was emitted,
     * such as one that resubscribes after the view is recreated.
     */
    private val mutableEffect =
        MutableSharedFlow<Event<Effect>>(replay = 1)
    override val effects: Flow<Event<Effect>>
        get() = mutableEffect

    /**
     * Built once from the assisted string. It is reused for the page-view log and for every
     * ShowExplanation effect.
     */
    private val genre = QuizGenre(genreValue)

    init {
        // Every finish-all event from ContentsStore becomes a FinishAll effect, whatever screen
        // sent it.
        contentsStore.finishAllEvent.onEach {
            mutableEffect.emit(
                Event(Effect.FinishAll)
            )
        }.launchIn(viewModelScope)

        // The whole result is replaced with the event's content on each emission. If that content
        // is null, onUiEvent ignores taps again.
        quizStore.unionQuestionGroupResult.onEach { event ->
            mutableState.update { state ->
                state.copy(
                    result = event.content
                )
            }

        }.launchIn(viewModelScope)

        // The latest-quiz list is replaced wholesale, so an empty emission clears the list.
        quizStore.latestQuizList.onEach { event ->
            mutableState.update { state ->
                state.copy(latestQuizList = event)
            }
        }.launchIn(viewModelScope)

        // In this class, this collector is the only place that sets isLoading back to false. The
        // error effect is emitted first, and the loading flag is cleared after that.
        quizStore.reviewError.onEach {
            mutableEffect.emit(
                Event(Effect.ReviewError(it))
            )
            mutableState.update { state ->
                state.copy(
                    isLoading = false,
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Runs on every start, so returning to the screen from another one logs a new page view.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        unionQuizEopLogger.sendLog(
            EopService.UnionQuiz,
            EopAction.PageView,
            EopPage.UNION_QUIZ_RESULT,
            GenreMapper.toEopGenre(genre).value,
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // Uses the owner's lifecycleScope, not viewModelScope, so this collection ends when the
        // owner is destroyed. flowWithLifecycle also pauses it whenever the owner drops below
        // STARTED.
        owner.lifecycleScope.launch {
            deepLinkStore.deepLinkEvent.flowWithLifecycle(owner.lifecycle)
                .filter { !it.handled }
                .collect { event ->
                    val intent = event.content
                    // The event content is a pair: the first part is the app deep link and the
                    // second is its optional Uri.
                    mutableEffect.emit(
                        Event(
                            Effect.DeepLink(
                                appDeepLink = intent.first,
                                uri = intent.second,
                            )
                        )
                    )
                    // The event is marked handled only after the effect has been emitted. A later
                    // collection of the same event object then drops it in the filter above, so it
                    // is not handled twice.
                    event.handled = true
                }
        }
    }

    override fun onUiEvent(action: UiAction) {
        // Every action needs the loaded result, so with no result the tap is silently dropped and
        // nothing is logged.
        val result = state.value.result ?: return
        when (action) {
            UiAction.ClickRetry -> {

                // emit suspends, so it is launched. The log call below runs right away and can
                // happen before the effect is delivered.
                viewModelScope.launch {
                    mutableEffect.emit(
                        Event(Effect.ShowUnionQuestionGroupDetail(result.id))
                    )
                }

                unionQuizEopLogger.sendLog(
                    EopService.UnionQuiz,
                    EopAction.Tap,
                    EopPage.UNION_QUIZ_RESULT,
                    "rechallenge_quiz",
                )
            }

            is UiAction.ClickResult -> {
                // indexOfFirst returns -1 when no question matches. The log label adds 1, so index
                // 2 becomes "item_3" and -1 becomes "item_0".
                val initialIndex = result.questions.indexOfFirst { it.question.id == action.questionId }

                viewModelScope.launch {
                    mutableEffect.emit(
                        Event(Effect.ShowExplanation(
                            initialIndex = initialIndex,
                            genre = genre
                        ))
                    )
                }

                unionQuizEopLogger.sendLog(
                    EopService.UnionQuiz,
                    EopAction.Tap,
                    EopPage.UNION_QUIZ_RESULT,
                    "item_${initialIndex + 1}",
                )
            }
            is UiAction.ClickLatestQuiz -> {
                // Daily opens the result if it was already answered and the question if not.
                // Evening always opens the question. Union opens the group detail, and any other
                // kind emits nothing.
                viewModelScope.launch {
                    when (val question = action.question) {
                        is LatestQuiz.Daily -> {
                            if (question.isAnswered) {
                                mutableEffect.emit(
                                    Event(Effect.ShowClinicalResult(
                                        parameter = QuizResultParameter.Daily
                                    ))
                                )
                            } else {
                                mutableEffect.emit(
                                    Event(Effect.ShowClinicalQuestion(
                                        parameter = QuizQuestionParameter.Daily
                                    ))
                                )
                            }
                        }

                        is LatestQuiz.Evening -> {
                            mutableEffect.emit(
                                Event(Effect.ShowClinicalQuestion(
                                    parameter = QuizQuestionParameter.Evening
                                ))
                            )
                        }

                        is LatestQuiz.Union -> {
                            mutableEffect.emit(
                                Event(Effect.ShowUnionQuestionGroupDetail(
                                    unionQuestionGroupId = question.unionQuestionGroupId
                                ))
                            )
                        }
                        else -> Unit
                    }
                }

                // The tap is logged for every kind of latest quiz, including the ones that emit no
                // effect.
                unionQuizEopLogger.sendLog(
                    EopService.UnionQuiz,
                    EopAction.Tap,
                    EopPage.UNION_QUIZ_RESULT,
                    "latest_quiz_${GenreMapper.toEopGenre(action.question.genre).value}",
                )
            }
            is UiAction.ClickReview -> {
                val groupId = result.id
                // Loading is turned on before the request is sent, so the screen can block further
                // review taps while it waits.
                mutableState.update {
                    it.copy(
                        isLoading = true,
                    )
                }
                // The group id is taken from the current result, not from the action, so the
                // review always applies to the group on screen.
                quizActionCreator.sendReview(groupId, action.reviewType)

                // Each label ends with the group id value. For example, an Easy review for a group
                // whose value is 42 logs "fb_easy_42".
                when (action.reviewType) {
                    QuizUnionQuestionGroupReviewType.KnowMore -> {
                        unionQuizEopLogger.sendLog(
                            EopService.UnionQuiz,
                            EopAction.Tap,
                            EopPage.UNION_QUIZ_RESULT,
                            "fb_know_more_${groupId.value}",
                        )
                    }
                    QuizUnionQuestionGroupReviewType.Easy -> {
                        unionQuizEopLogger.sendLog(
                            EopService.UnionQuiz,
                            EopAction.Tap,
                            EopPage.UNION_QUIZ_RESULT,
                            "fb_easy_${groupId.value}",
                        )
                    }
                    QuizUnionQuestionGroupReviewType.Difficult -> {
                        unionQuizEopLogger.sendLog(
                            EopService.UnionQuiz,
                            EopAction.Tap,
                            EopPage.UNION_QUIZ_RESULT,
                            "fb_difficult_${groupId.value}",
                        )
                    }
                }
            }
            is UiAction.CancelReview -> {
                // Loading is turned on before the check below, so it is set even when the result
                // has no review to cancel.
                mutableState.update {
                    it.copy(
                        isLoading = true,
                    )
                }
                // The cancel request and its log run only when a review is recorded. The log label
                // comes from the recorded review type, so cancelling a Difficult review on group
                // 42 logs "cancel_difficult_42".
                result.reviewType?.let {
                    val groupId = result.id
                    quizActionCreator.cancelReview(groupId)

                    when (it) {
                        QuizUnionQuestionGroupReviewType.KnowMore -> {
                            unionQuizEopLogger.sendLog(
                                EopService.UnionQuiz,
                                EopAction.Tap,
                                EopPage.UNION_QUIZ_RESULT,
                                "cancel_know_more_${groupId.value}",
                            )
                        }
                        QuizUnionQuestionGroupReviewType.Easy -> {
                            unionQuizEopLogger.sendLog(
                                EopService.UnionQuiz,
                                EopAction.Tap,
                                EopPage.UNION_QUIZ_RESULT,
                                "cancel_easy_${groupId.value}",
                            )
                        }
                        QuizUnionQuestionGroupReviewType.Difficult -> {
                            unionQuizEopLogger.sendLog(
                                EopService.UnionQuiz,
                                EopAction.Tap,
                                EopPage.UNION_QUIZ_RESULT,
                                "cancel_difficult_${groupId.value}",
                            )
                        }
                    }

                }
            }
            UiAction.ClickLink -> {
                // With no link on the result, nothing is emitted. This tap sends no log in either
                // case.
                result.link?.let {
                    viewModelScope.launch {
                        mutableEffect.emit(
                            Event(Effect.ShowWebPage(url = it.url))
                        )
                    }
                }
            }
        }
    }
}
