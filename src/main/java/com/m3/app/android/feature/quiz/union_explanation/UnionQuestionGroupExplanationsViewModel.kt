/*
 * View model for a screen that shows quiz explanations across pages. It keeps the current page and
 * the latest quiz result in one state flow. The quiz store feeds the result, and any
 * contents-store emission turns into a FinishAll effect. UI events go through dispatch, and
 * results leave as one-shot effects. Deep links are collected only after the class is registered
 * as a lifecycle observer, because that collection starts in onCreate.
 */
package com.m3.app.android.feature.quiz.union_explanation

import quiz.GenreMapper
import quiz.QuizResult
import eoppage.EopPage
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.m3.app.android.ActionDispatcher
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.deeplink.AppDeepLink
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.quiz.QuizStore
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.UnionQuizEopLogger
import quizmodel.QuestionGroupId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UnionQuestionGroupExplanationsViewModel(
    private val unionQuizEopLogger: UnionQuizEopLogger,
    contentsStore: ContentsStore,
    private val deepLinkStore: DeepLinkStore,
    quizStore: QuizStore,
    private val initialPage: Int,
    genreValue: String,
) : ViewModel(),
    ActionDispatcher<UnionQuestionGroupExplanationsViewModel.State, UnionQuestionGroupExplanationsViewModel.UiEvent, UnionQuestionGroupExplanationsViewModel.UiEffect>,
    DefaultLifecycleObserver {

    private val stateFlow = MutableStateFlow(UnionQuestionGroupExplanationsViewModel.State())
    /**
     * The capacity argument is the replay count, so a collector that subscribes after an emission
     * still receives the most recent effect.
     */
    private val effectFlow = MutableSharedFlow<Event<UnionQuestionGroupExplanationsViewModel.UiEffect>>(1)
    private val quizGenre = QuizGenre(genreValue)

    init {
        // Runs before any event, so the first state already shows initialPage; a later ChangePage
        // replaces it.
        stateFlow.update { it.copy(currentPage = initialPage) }
        contentsStore.flow
            .onEach {
                // Every contents-store emission, whatever its value, asks the UI to finish.
                effectFlow.emit(Event(UiEffect.FinishAll))
            }
            .launchIn(viewModelScope)
        // Each quiz event replaces the stored result, so Appear always logs the latest group id.
        quizStore.flow
            .onEach { event ->
                stateFlow.update { it.copy(result = event.content) }
            }
            .launchIn(viewModelScope)
    }

    data class State(
        val result: QuizResult? = null,
        val currentPage: Int = 0,
    )

    sealed interface UiEvent {
        data object Appear : UiEvent
        data class ChangePage(val page: Int) : UiEvent
        data class ClickLink(val url: Uri) : UiEvent
    }

    sealed interface UiEffect {
        data object FinishAll : UiEffect
        data class ShowWebPage(val url: Uri) : UiEffect
        data class DeepLink(val appDeepLink: AppDeepLink) : UiEffect
    }

    override fun getState(): StateFlow<UnionQuestionGroupExplanationsViewModel.State> {
        return stateFlow
    }

    override fun getEffects(): Flow<Event<UnionQuestionGroupExplanationsViewModel.UiEffect>> {
        return effectFlow
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle restarts this collection each time the owner returns to
                // STARTED, so links that were already emitted can be delivered again.
                deepLinkStore.flow.collect {
                    // Deep links already handled are skipped
                    if (it.handled) return@collect
                    // The second element of the deep-link content pair is the AppDeepLink that is
                    // forwarded to the UI.
                    effectFlow.emit(Event(UiEffect.DeepLink((it.content.second))))
                    // The flag is set only after the emit, so a restarted collection does not emit
                    // the same link twice.
                    it.handled = true
                }
            }
        }
    }

    override fun dispatch(event: UiEvent) {
        when (event) {
            is UiEvent.Appear -> {
                // When no quiz result has arrived yet, Appear logs nothing.
                stateFlow.value.result?.also { result->
                    val groupId = QuestionGroupId(result.questionGroupId)
                    val genre = GenreMapper.toGenre(quizGenre)
                    // The genre string passes through GenreMapper, and the group id goes in as an
                    // extra parameter.
                    unionQuizEopLogger.logPageView(EopService.UnionQuiz, EopAction.PageView, EopPage.UnionQuizExplanation, genre.value, mapOf("group_id" to result.questionGroupId))
                }
            }
            is UiEvent.ChangePage -> {
                stateFlow.update {
                    it.copy(currentPage = event.page)
                }
            }
            is UiEvent.ClickLink -> {
                // dispatch does not suspend, so the suspending emit runs in a coroutine.
                viewModelScope.launch {
                    effectFlow.emit(Event(UiEffect.ShowWebPage(event.url)))
                }
            }
        }
    }

    /**
     * Callers pass only the page and the genre string; the stores and the logger are not part of
     * this signature.
     */
    interface ViewModelFactory {
        fun create(
            initialPage: Int,
            genreValue: String,
        ): UnionQuestionGroupExplanationsViewModel
    }
}
