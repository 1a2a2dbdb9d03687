/*
 * Backs a writer profile screen. It asks the ElvaRex action creator to load one writer's detail,
 * then copies the matching entry of the store's writer map and a pick from the customize-area feed
 * into a single State flow. UI events arrive through dispatch, which logs taps, toggles follow
 * status and emits one-shot effects for navigation, banners and errors. Follow and comment
 * failures from the store also become Error effects. Page views are logged from onResume when the
 * ViewModel is added as a lifecycle observer.
 */
package com.m3.app.android.feature.elvarex.writer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.elvarex.ElvaRexActionCreator
import com.m3.app.android.domain.elvarex.ElvaRexStore
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterArticle
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterDetailItem
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ElvaRexEopLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.serialization.json.JsonPrimitive

/**
 * rawWriterId comes from the assisted Factory, not the dependency graph, so each instance is bound
 * to one writer for its whole life.
 */
class ElvaRexWriterProfileViewModel @AssistedInject constructor(
    private val elvaRexEopLogger: ElvaRexEopLogger,
    elvaRexStore: ElvaRexStore,
    private val elvaRexActionCreator: ElvaRexActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    @Assisted private val rawWriterId: Int
) : ViewModel(), EventStore<ElvaRexWriterProfileViewModel.UiEvent, ElvaRexWriterProfileViewModel.UiEffect, ElvaRexWriterProfileViewModel.State>, DefaultLifecycleObserver {
    @AssistedFactory
    interface Factory {
        fun create(writerId: Int): ElvaRexWriterProfileViewModel
    }

    /**
     * item stays null until the writer map holds an entry for this writer. While it is null,
     * ClickFollow does nothing.
     */
    data class State(
        val item: ElvaRexWriterDetailItem? = null,
        val bottomCustomizeArea: CustomizeArea? = null,
        val isLoading: Boolean = false,
    )

    sealed class UiEffect {
        data class ShowCustomizeArea(val ca: CustomizeArea) : UiEffect()
        data class ShowDetail(val id: ElvaRexArticleId): UiEffect()
        data class Error(val error: AppException) : UiEffect()
    }

    sealed class UiEvent {
        data object ClickReadMore : UiEvent()
        data object ClickFollow : UiEvent()
        data class ClickItem(val item: ElvaRexWriterArticle) : UiEvent()
        data class AppearCustomizeArea(val ca: CustomizeArea) : UiEvent()
        data class ClickCustomizeArea(val ca: CustomizeArea) : UiEvent()
    }

    private val _state = MutableStateFlow(State())
    /**
     * The flow has no replay, so an effect emitted while nothing collects is lost. While
     * collectors are present, emit suspends until they take it, which is why dispatch emits from
     * launched coroutines.
     */
    private val _uiEffect = MutableSharedFlow<ConsumableEvent<UiEffect>>()

    // Created but never emitted to or collected.
    private val unusedSignal = MutableSharedFlow<Unit>()

    /**
     * The id is wrapped lazily on first read and unwrapped again by writerId, so rawWriterId 42
     * reads back as 42.
     */
    private val writerIdLazy = lazy { ElvaRexWriterId(rawWriterId) }
    val writerId: Int get() = writerIdLazy.value.value

    override val state: StateFlow<State> get() = _state
    override val effects: Flow<ConsumableEvent<UiEffect>> get() = _uiEffect

    /**
     * Every collection below is launched in viewModelScope, so it stops when the ViewModel is
     * cleared.
     */
    init {
        val customizeAreaFlow = customizeAreaStore.observeCustomizeArea(
            CustomizeAreaDisplaySite.ElvaRexDetail,
            coroutineScope = viewModelScope
        )

        // The load is requested only once per instance. Resuming the screen logs a page view but
        // does not reload.
        elvaRexActionCreator.loadWriterDetailItem(writerId = writerId)

        elvaRexStore.writerMap
            .mapNotNull {
                // mapNotNull drops any map emission without this writer, so State keeps its last
                // item instead of reverting to null. With writerId 42, a map holding only key 7
                // emits nothing.
                it[ElvaRexWriterId(writerId)]
            }
            .onEach { item ->
                _state.update { it.copy(item = item) }
            }
            .launchIn(viewModelScope)

        // Follow and comment failures map to the same Error effect, so the UI cannot tell which
        // source failed.
        elvaRexStore.followSignals
            .onEach { error ->
                _uiEffect.emit(ConsumableEvent(UiEffect.Error(error)))
            }
            .launchIn(viewModelScope)

        elvaRexStore.commentSignals
            .onEach { error ->
                _uiEffect.emit(ConsumableEvent(UiEffect.Error(error)))
            }
            .launchIn(viewModelScope)

        customizeAreaFlow
            .onEach { customizeAreas ->
                _state.update {
                    // Each new customize-area list replaces the banner with whatever
                    // RotatingPicker.nextItem returns for it.
                    it.copy(bottomCustomizeArea = RotatingPicker.nextItem(customizeAreas))
                }
            }.launchIn(viewModelScope)
    }

    override fun dispatch(event: UiEvent) {
        when (event) {
            UiEvent.ClickReadMore -> {
                elvaRexEopLogger.sendSimple(
                    service = EopService.ElvaRex,
                    action = EopAction.Tap,
                    page = TrackingKey.ElvaRexWriterDetail,
                    contents = "writer_article_more"
                )
            }

            UiEvent.ClickFollow -> {
                // One snapshot of item decides both the action creator call and the logged tap, so
                // the two always agree.
                state.value.item?.let { item ->
                    _state.update { it.copy(isLoading = true) }
                    viewModelScope.launch {
                        if (item.writer.isFollowing) {
                            elvaRexActionCreator.unfollowWriter(writerId)
                        } else {
                            elvaRexActionCreator.followWriter(writerId)
                        }
                        // The loading flag is cleared only after the follow or unfollow call
                        // returns inside the coroutine.
                        _state.update { it.copy(isLoading = false) }
                    }

                    // This branch reads isFollowing from before the toggle. A writer already
                    // followed gets unfollowWriter and logs "unfollow_writer".
                    if (item.writer.isFollowing) {
                        elvaRexEopLogger.sendSimple(
                            service = EopService.ElvaRex,
                            action = EopAction.Tap,
                            page = TrackingKey.ElvaRexWriterDetail,
                            contents = "unfollow_writer"
                        )
                    } else {
                        elvaRexEopLogger.sendSimple(
                            service = EopService.ElvaRex,
                            action = EopAction.Tap,
                            page = TrackingKey.ElvaRexWriterDetail,
                            contents = "follow_writer"
                        )
                    }
                }
            }
            is UiEvent.ClickItem -> {
                // emit is suspending and dispatch is not, so navigation goes through a coroutine.
                // The tap log below may be sent before the effect is delivered.
                viewModelScope.launch {
                    _uiEffect.emit(ConsumableEvent(UiEffect.ShowDetail(event.item.id)))
                }
                // Uses send instead of sendSimple to attach the article id and this writer's id as
                // JSON extras.
                elvaRexEopLogger.send(
                    service = EopService.ElvaRex,
                    action = EopAction.Tap,
                    page = TrackingKey.ElvaRexWriterDetail,
                    contents = "writer_article_list",
                    extras = mapOf(
                        "article-id" to JsonPrimitive(event.item.id.value),
                        "writer-id" to JsonPrimitive(writerId)
                    )
                )
            }

            is UiEvent.ClickCustomizeArea -> {
                viewModelScope.launch {
                    _uiEffect.emit(ConsumableEvent(UiEffect.ShowCustomizeArea(event.ca)))
                }
                // The click is logged both to the customize-area logger and to the ElvaRex
                // tracker.
                customizeAreaEventLogger.logClick(event.ca)
                elvaRexEopLogger.sendSimple(
                    service = EopService.ElvaRex,
                    action = EopAction.Tap,
                    page = TrackingKey.ElvaRexWriterDetail,
                    contents = "customize_area"
                )

                // Runs after the navigation effect is launched and the click is logged, and
                // receives the clicked area.
                customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(event.ca)
            }
            is UiEvent.AppearCustomizeArea -> {
                // Appearance is only logged. State and effects are left unchanged.
                customizeAreaEventLogger.logView(event.ca)
                elvaRexEopLogger.sendSimple(
                    service = EopService.ElvaRex,
                    action = EopAction.View,
                    page = TrackingKey.ElvaRexWriterDetail,
                    contents = "customize_area"
                )
            }
        }
    }

    /**
     * onResume runs on every return to the foreground, so one page view with the writer id is sent
     * per resume, not per load.
     */
    override fun onResume(owner: LifecycleOwner) {
        elvaRexEopLogger.send(
            service = EopService.ElvaRex,
            action = EopAction.PageView,
            page = TrackingKey.ElvaRexWriterDetail,
            contents = "elvarex_writer_detail",
            extras = mapOf("writer-id" to JsonPrimitive(writerId))
        )
    }
}
