/*
 * Drives the quiz top screen. It merges the quiz store's categories and selected category into one
 * state holding selector items and the chosen category, turns store list errors into error
 * effects, and mirrors the contents store's loading flag as refreshing. UI events select a
 * category, ask the contents layer to update all services, or only log taps. As a lifecycle
 * observer, it asks for fresh categories on resume once 30 minutes have passed since
 * lastRefreshTime. Every collection runs in viewModelScope, so all of them stop when the view
 * model is cleared.
 */
package com.m3.app.android.feature.quiz.top

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.view.CategoryControllerItem
import app.domain.Clock2
import app.session.PersistentCookieManager
import app.tracking.keys.TrackingKey
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.quiz.QuizActionCreator
import com.m3.app.android.domain.quiz.QuizStore
import com.m3.app.android.domain.quiz.model.QuizCategory
import com.m3.app.android.domain.quiz.model.QuizCategoryId
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.QuizEopFeature
import com.m3.app.shared.feature.eop.sendSimple
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * contentsStore, quizStore and persistCookieManager are used only during init and are not kept as
 * properties.
 */
class QuizTopViewModel(
    val unionQuizEopLogger: QuizEopFeature,
    val contentsActionCreator: ContentsActionCreator,
    contentsStore: ContentsStore,
    quizStore: QuizStore,
    val quizActionCreator: QuizActionCreator,
    persistCookieManager: PersistentCookieManager,
    val clock: Clock2,
) : ViewModel(), EventStore<QuizTopViewModel.Event, QuizTopViewModel.Effect, QuizTopViewModel.State>, DefaultLifecycleObserver {

    /**
     * Refresh and Reload lead to the same call in dispatch.
     */
    sealed class Event {
        data class ClickCategoryControllerItem(val categoryId: QuizCategoryId) : Event()
        object Refresh : Event()
        object Reload : Event()
        object Download : Event()
        object DownloadCancel : Event()
    }

    /**
     * The defaults hold until the first combined emission: no items, not refreshing, no selection.
     */
    data class State(
        val categoryControllerItems: List<CategoryControllerItem<QuizCategoryId>> = emptyList(),
        val isRefreshing: Boolean = false,
        val selectedCategory: QuizCategory? = null,
    )

    sealed class Effect {
        data class ShowError(val error: AppException) : Effect()
    }

    private val mutableState = MutableStateFlow(State())
    override val state: StateFlow<State> get() = mutableState

    private val mutableEffects = MutableSharedFlow<ConsumableEvent<Effect>>()
    override val effects: Flow<ConsumableEvent<Effect>> get() = mutableEffects

    /**
     * This starts at construction time, so a resume soon after creation does not refresh. Only
     * onResume moves it forward.
     */
    var lastRefreshTime = clock.now()

    init {
        // A category switch event for the QUIZ service asks the quiz layer to update all
        // categories.
        collectSwitchCategoryEvent(
            contentsStore,
            M3Service.QUIZ,
        ) { quizActionCreator.updateAllCategories() }
        persistCookieManager.syncCookies()

        // combine waits until both flows have emitted once, then recomputes on every change of
        // either. With categories [A, B], a null or unknown selected id falls back to A. With no
        // categories, selected is null and items is empty.
        combine(
            quizStore.categories,
            quizStore.selectedCategory
        ) { categories, selectedCategoryId ->
            val defaultCategoryId = categories.firstOrNull()?.id

            val selected = categories.find { it.id == selectedCategoryId?.id }
                // 未選択の場合、categoriesの先頭を選択する
                ?: categories.find { it.id == defaultCategoryId }
            val selectedId = selected?.id

            // Items keep the store's order. Every category whose id equals selectedId is marked,
            // so duplicate ids would all show as selected.
            val items = categories.map { category ->
                CategoryControllerItem(
                    id = category.id,
                    title = category.name,
                    isSelected = category.id == selectedId,
                )
            }

            // copy keeps isRefreshing, which the loading collector owns.
            mutableState.update {
                it.copy(
                    categoryControllerItems = items,
                    selectedCategory = selected
                )
            }
        }.launchIn(viewModelScope)

        quizStore.listErrors.onEach {
            // Each error is wrapped in ConsumableEvent so a collector that re-subscribes can tell
            // a handled error from a new one; emit suspends until subscribers receive it.
            mutableEffects.emit(ConsumableEvent(Effect.ShowError(it)))
        }.launchIn(viewModelScope)

        // isRefreshing follows the store's loading flag whatever started the load, not only
        // Refresh or Reload.
        contentsStore.loading.onEach { isLoading ->
            mutableState.update { it.copy(isRefreshing = isLoading) }
        }.launchIn(viewModelScope)
    }

    override fun dispatch(event: Event) {
        when (event) {
            is Event.ClickCategoryControllerItem -> {
                // State is not set here. The new selection comes back through the combined store
                // flows.
                quizActionCreator.selectCategory(event.categoryId.value)
                // The label carries the raw id value, so an id value of 5 logs
                // "controller_quiz_5".
                unionQuizEopLogger.sendSimple(
                    EopService.UnionQuiz,
                    EopAction.Tap,
                    TrackingKey.QuizTop,
                    "controller_quiz_${event.categoryId.value}",
                )
            }
            is Event.Refresh -> contentsActionCreator.updateAllServices()
            is Event.Reload -> contentsActionCreator.updateAllServices()
            // Download and DownloadCancel only log a tap and change no state.
            Event.Download -> {
                unionQuizEopLogger.sendSimple(
                    EopService.UnionQuiz,
                    EopAction.Tap,
                    TrackingKey.QuizTop,
                    "popup_myaapp_download",
                )
            }
            Event.DownloadCancel -> {
                unionQuizEopLogger.sendSimple(
                    EopService.UnionQuiz,
                    EopAction.Tap,
                    TrackingKey.QuizTop,
                    "popup_myaapp_download_cancel",
                )
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // MINUTES.between truncates to whole minutes, so 29 min 59 s gives 29 and no refresh,
        // while 30 min gives a refresh. A clock set back gives a negative count and also no
        // refresh.
        if (REFRESH_INTERVAL_MINUTES <= ChronoUnit.MINUTES.between(lastRefreshTime, clock.now())) {
            lastRefreshTime = clock.now()
            // Resume時にQuizCategoryの更新
            quizActionCreator.updateAllCategories()
        }
    }

    companion object {
        private const val REFRESH_INTERVAL_MINUTES = 30L
    }
}
