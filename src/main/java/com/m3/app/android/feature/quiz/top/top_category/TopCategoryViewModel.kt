/*
 * Builds the state and navigation effects for the quiz top category screen. The init block
 * subscribes four flows in viewModelScope: latest quizzes, recommended diseases, notification
 * links and the in-house banner. Each subscription copies only its own field into State, so their
 * order of arrival does not matter. dispatch turns each Event into an Effect, emitted on a
 * replaying shared flow, and an EOP log entry. It reads the current State only for the
 * notification links.
 */
package com.m3.app.android.feature.quiz.top.top_category

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.ActionDispatcher
import com.m3.app.android.domain.customizearea.Chooser
import com.m3.app.android.domain.customizearea.CustomizeAreaEventLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaNavigatable
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.quiz.QuizStore
import com.m3.app.android.domain.quiz.model.QuizDiseaseId
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.util.Event as EffectEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.UnionQuizEopLogger
import com.m3.app.shared.feature.eop.logEop
import eop.EopPage
import quizmodel.GenreMapper
import quizmodel.LatestQuiz
import quizmodel.NotificationLinks
import quizmodel.RecommendedDiseaseItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds no state of its own beyond the two flows below; all screen data comes from the stores
 * passed to the constructor.
 */
class TopCategoryViewModel(
    private val unionQuizEopLogger: UnionQuizEopLogger,
    private val customizeAreaEventLogger: CustomizeAreaEventLogger,
    quizStore: QuizStore,
    customizeAreaStore: CustomizeAreaStore
) : ViewModel(), ActionDispatcher<TopCategoryViewModel.State, TopCategoryViewModel.Event, TopCategoryViewModel.Effect> {
    /**
     * The lists start empty and the nullable fields start null until their flows deliver.
     * isLoading keeps its default of false because no shown code updates it.
     */
    data class State(
        val latestQuizList: List<LatestQuiz> = emptyList(),
        val recommendDiseaseItems: List<RecommendedDiseaseItem> = emptyList(),
        val notificationLinks: NotificationLinks? = null,
        val inHouseBanner: InHouseBanner? = null,
        val isLoading: Boolean = false
    )

    /**
     * Appear and AppearInHouseBanner only log, ClickLink only navigates, and every other event
     * does both.
     */
    sealed interface Event {
        data object Appear : Event
        data class ClickLatestQuiz(val question: LatestQuiz) : Event
        data class ClickDiseaseItem(val id: QuizDiseaseId) : Event
        data object ClickRecordLink : Event
        data object ClickRuleLink : Event
        data object ClickToDoPlus : Event
        data class ClickLink(val url: Uri) : Event
        data class AppearInHouseBanner(val inHouseBanner: InHouseBanner) : Event
        data class ClickInHouseBanner(val inHouseBanner: InHouseBanner) : Event
    }

    sealed interface Effect {
        data class ShowQuiz(val parameter: QuizQuestionParameter) : Effect
        /**
         * Callers that pass no parameter get the Daily result, which is how the answered-Result
         * branch below uses it.
         */
        data class ShowResult(val parameter: QuizResultParameter = QuizResultParameter.Daily) : Effect
        data class ShowUnionQuiz(val unionQuestionGroupId: QuizUnionQuestionGroupId) : Effect
        data class ShowWebPage(val url: Uri) : Effect
        data object LaunchToDoPLusTrivia : Effect
        data class ShowCustomizeArea(val customizeAreaNavigatable: CustomizeAreaNavigatable) : Effect
    }

    private val uiState = MutableStateFlow(State())
    override val state: StateFlow<State> = uiState

    /**
     * With replay set to 1, a collector that subscribes late still receives the most recently
     * emitted effect.
     */
    private val uiEffects = MutableSharedFlow<EffectEvent<Effect>>(replay = 1)
    override val effects: Flow<EffectEvent<Effect>> = uiEffects

    init {
        // Passing viewModelScope ties the banner state's lifetime to this ViewModel.
        val inHouseBannerState = customizeAreaStore.inHouseBannerState(
            site = InHouseBannerDisplaySite.QuizTop,
            scope = viewModelScope
        )
        // filterNotNull makes a null emission keep the previous list instead of clearing it.
        quizStore
            .latestQuizzes
            .filterNotNull()
            .onEach { uiState.update { prevState -> prevState.copy(latestQuizList = it) } }
            .launchIn(viewModelScope)
        // This flow has no null filter, so every emission, including an empty list, overwrites the
        // field.
        quizStore
            .recommendDiseaseItems
            .onEach { uiState.update { prevState -> prevState.copy(recommendDiseaseItems = it) } }
            .launchIn(viewModelScope)
        quizStore
            .notificationLinks
            .filterNotNull()
            .onEach { uiState.update { prevState -> prevState.copy(notificationLinks = it) } }
            .launchIn(viewModelScope)
        // The banner field takes whatever Chooser.choose returns for each emission.
        inHouseBannerState
            .onEach { uiState.update { s -> s.copy(inHouseBanner = Chooser.choose(it)) } }
            .launchIn(viewModelScope)
    }

    /**
     * The single when expression has one branch per Event, which trips the complexity rule.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun dispatch(action: Event) {
        // Every log call below shares this service and page and differs only in action and label.
        val eopService = EopService.UnionQuiz
        val eopPage = EopPage.QuizTop
        when (action) {
            Event.Appear -> {
                logEop(unionQuizEopLogger, eopService, EopAction.PageView, eopPage, "quiz_top")
            }
            is Event.ClickDiseaseItem -> {
                // Emits run in launched coroutines so dispatch never suspends. The log on the next
                // line therefore runs before the effect may be delivered.
                viewModelScope.launch {
                    uiEffects.emit(EffectEvent(Effect.ShowQuiz(QuizQuestionParameter.Recommend(action.id))))
                }
                // An id whose value is 12 is logged as recommend_12.
                logEop(unionQuizEopLogger, eopService, EopAction.Tap, eopPage, "recommend_" + action.id.value)
            }
            is Event.ClickLatestQuiz -> {
                when (val question = action.question) {
                    is LatestQuiz.Evening -> {
                        viewModelScope.launch {
                            val parameter = QuizQuestionParameter.Evening
                            uiEffects.emit(EffectEvent(Effect.ShowQuiz(parameter)))
                        }
                    }
                    is LatestQuiz.Result -> {
                        // isAnswered is read before launching, so the branch follows the question
                        // as it was when clicked.
                        val isAnswered: Boolean = question.isAnswered()
                        viewModelScope.launch {
                            if (isAnswered) {
                                uiEffects.emit(EffectEvent(Effect.ShowResult()))
                            } else {
                                val parameter = QuizQuestionParameter.Daily
                                uiEffects.emit(EffectEvent(Effect.ShowQuiz(parameter)))
                            }
                        }
                    }
                    is LatestQuiz.UnionQuiz -> {
                        val id = question.unionQuestionGroupId
                        viewModelScope.launch { uiEffects.emit(EffectEvent(Effect.ShowUnionQuiz(id))) }
                    }
                }
                // The genre label is logged for all three quiz kinds. A mapped id of abc produces
                // latest_quiz_abc.
                val genreId: String = GenreMapper.toGenre(action.question.genreId()).id
                logEop(unionQuizEopLogger, eopService, EopAction.Tap, eopPage, "latest_quiz_$genreId")
            }
            Event.ClickRecordLink -> {
                // If the links have not loaded yet, the click is ignored entirely, with neither an
                // effect nor a log.
                val disease = uiState.value.notificationLinks
                if (disease != null) {
                    viewModelScope.launch {
                        uiEffects.emit(EffectEvent(Effect.ShowWebPage(disease.record.url)))
                    }
                    logEop(unionQuizEopLogger, eopService, EopAction.Tap, eopPage, "record")
                }
            }
            Event.ClickRuleLink -> {
                val disease = uiState.value.notificationLinks
                if (disease != null) {
                    // This follows the record branch but opens the rule URL and logs under rule.
                    viewModelScope.launch { uiEffects.emit(EffectEvent(Effect.ShowWebPage(disease.rule.url))) }
                    logEop(unionQuizEopLogger, eopService, EopAction.Tap, eopPage, "rule")
                }
            }
            Event.ClickToDoPlus -> {
                viewModelScope.launch { uiEffects.emit(EffectEvent(Effect.LaunchToDoPLusTrivia)) }
                logEop(unionQuizEopLogger, eopService, EopAction.Tap, eopPage, "to_trivia")
            }
            is Event.ClickLink -> {
                // Unlike the other click events, this one is not logged.
                viewModelScope.launch { uiEffects.emit(EffectEvent(Effect.ShowWebPage(action.url))) }
            }
            is Event.AppearInHouseBanner -> {
                // A banner appearance is reported to both the customize area logger and EOP as a
                // View.
                customizeAreaEventLogger.logAppear(action.inHouseBanner)
                logEop(unionQuizEopLogger, eopService, EopAction.View, eopPage, "customize_area")
            }
            is Event.ClickInHouseBanner -> {
                viewModelScope.launch {
                    // The banner itself is passed as the CustomizeAreaNavigatable, so the screen
                    // navigates from the banner's own data.
                    uiEffects.emit(EffectEvent(Effect.ShowCustomizeArea(action.inHouseBanner)))
                }
                customizeAreaEventLogger.logClick(action.inHouseBanner)
                logEop(unionQuizEopLogger, eopService, EopAction.Tap, eopPage, "customize_area")
            }
        }
    }
}
