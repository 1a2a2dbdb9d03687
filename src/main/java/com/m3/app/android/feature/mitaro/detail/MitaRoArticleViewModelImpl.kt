/*
 * Drives the detail screen for one MitaRo article, chosen by an Int id passed in at creation time.
 * On construction it subscribes to the article store, its error stream and three customize-area
 * streams. Each subscription writes into a single immutable State exposed as a StateFlow, and the
 * article load is then requested. UI events come in through dispatch, which emits one-shot effects
 * (open article, open customize area, share) on a shared flow and sends tap, view or page-view
 * logs. Every collector runs in viewModelScope, so all of them stop when the ViewModel is cleared.
 */
package com.m3.app.android.feature.mitaro.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.mitaro.MitaRoActionCreator
import com.m3.app.android.domain.mitaro.MitaRoStore
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.feature.chiken.top.buildLogKey
import com.m3.app.android.feature.mitaro.detail.MitaRoArticleContract.MitaRoArticleEffect
import com.m3.app.android.feature.mitaro.detail.MitaRoArticleContract.MitaRoArticleEvent
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.MitaRoEopLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey
import com.m3.app.shared.feature.eop.sendSimple

/**
 * customizeAreaStore, mitaRoActionCreator and mitaRoStore are plain constructor parameters used
 * only inside init, so they are not kept as fields.
 */
class MitaRoArticleViewModelImpl @AssistedInject constructor(
    private val eopLogger: MitaRoEopLogger,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    mitaRoActionCreator: MitaRoActionCreator,
    mitaRoStore: MitaRoStore,
    @Assisted id: Int
) : ViewModel(), MitaRoArticleContract {

    /**
     * Dagger supplies every dependency except the article id, which the caller passes to create at
     * runtime.
     */
    @AssistedFactory
    interface Factory {
        fun create(id: Int): MitaRoArticleViewModelImpl
    }

    /**
     * The state starts from State defaults, and each collector below replaces only its own field
     * through update, so concurrent writers never overwrite each other's fields.
     */
    private val _state = MutableStateFlow(MitaRoArticleContract.State())
    override val state: StateFlow<MitaRoArticleContract.State> = _state

    /**
     * There is no replay, so an effect emitted while nothing is collecting is lost rather than
     * delivered later.
     */
    private val effectFlow = MutableSharedFlow<ConsumableEvent<MitaRoArticleEffect>>()
    override val effects: Flow<ConsumableEvent<MitaRoArticleEffect>> = effectFlow

    /**
     * A typed wrapper around the raw id, used both for lookups in the store and for the load
     * request.
     */
    private val articleId: MitaRoArticleId by lazy {
        MitaRoArticleId(id)
    }

    init {
        // Each display site gets its own stream, bound to viewModelScope so the store can stop
        // work when the screen goes away.
        val commonTopCustomizeAreaFlow = customizeAreaStore.observeCustomizeArea(
            displaySite = CustomizeAreaDisplaySite.MitaRoDetailTop,
            coroutineScope = viewModelScope
        )
        val commonMiddleCustomizeAreaFlow = customizeAreaStore.observeCustomizeArea(
            displaySite = CustomizeAreaDisplaySite.MitaRoDetailMiddle,
            coroutineScope = viewModelScope
        )
        val commonBottomCustomizeAreaFlow = customizeAreaStore.observeCustomizeArea(
            displaySite = CustomizeAreaDisplaySite.MitaRoDetailBottom,
            coroutineScope = viewModelScope
        )

        // details is indexed by article id, so this picks out just this article, or null while it
        // is absent. distinctUntilChanged keeps unrelated articles' updates from rewriting state.
        mitaRoStore.details
            .map {
                it[MitaRoArticleId(articleId.value)]
            }
            .distinctUntilChanged()
            .onEach { item ->
                _state.update { it.copy(item = item) }
            }
            .launchIn(viewModelScope)

        // The details collector has already been launched by this point, so the loaded article
        // reaches the state when the store publishes it.
        mitaRoActionCreator.loadDetailItem(id = articleId.value)

        // Each error emitted by the store becomes its own Error effect. Errors are not stored in
        // State, so only a current collector sees them.
        mitaRoStore.detailError
            .onEach {
                effectFlow.emit(ConsumableEvent(MitaRoArticleEffect.Error(error = it)))
            }
            .launchIn(viewModelScope)

        // Every new list of areas is reduced to the single area shown at the top by
        // RotatingPicker.nextItem.
        commonTopCustomizeAreaFlow
            .onEach { areas ->
                _state.update { it.copy(topCustomizeArea = RotatingPicker.nextItem(areas)) }
            }
            .launchIn(viewModelScope)

        // Same as above, but for the middle slot.
        commonMiddleCustomizeAreaFlow
            .onEach { areas ->
                _state.update {
                    it.copy(middleCustomizeArea = RotatingPicker.nextItem(areas))
                }
            }
            .launchIn(viewModelScope)

        // Same as above, but for the bottom slot.
        commonBottomCustomizeAreaFlow
            .onEach { areas ->
                _state.update {
                    it.copy(bottomCustomizeArea = RotatingPicker.nextItem(areas))
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * dispatch does not suspend, so each effect is emitted inside a launched coroutine. Logging
     * runs synchronously and does not wait for that emit to finish.
     */
    override fun dispatch(event: MitaRoArticleEvent) {
        when (event) {
            is MitaRoArticleEvent.ClickSeriesArticle -> {
                viewModelScope.launch {
                    effectFlow.emit(
                        ConsumableEvent(MitaRoArticleEffect.ShowDetail(event.article.id))
                    )
                }
                // The three article-click branches differ only in the contents value they log.
                val logKey = TrackingKey.MitaRoDetailKey
                eopLogger.sendSimple(
                    service = EopService.MitaRo,
                    action = EopAction.Tap,
                    page = logKey,
                    contents = "same_series"
                )
            }

            is MitaRoArticleEvent.ClickLatestArticle -> {
                viewModelScope.launch {
                    effectFlow.emit(
                        ConsumableEvent(MitaRoArticleEffect.ShowDetail(event.article.id))
                    )
                }
                val logKey = TrackingKey.MitaRoDetailKey
                eopLogger.sendSimple(
                    service = EopService.MitaRo,
                    action = EopAction.Tap,
                    page = logKey,
                    contents = "latest"
                )
            }

            is MitaRoArticleEvent.ClickRankingArticle -> {
                viewModelScope.launch {
                    effectFlow.emit(
                        ConsumableEvent(MitaRoArticleEffect.ShowDetail(event.article.id))
                    )
                }
                val logKey = TrackingKey.MitaRoDetailKey
                eopLogger.sendSimple(
                    service = EopService.MitaRo,
                    action = EopAction.Tap,
                    page = logKey,
                    contents = event.article.id.value.buildLogKey("ranking_")
                )
            }

            is MitaRoArticleEvent.ClickCustomizeArea -> {
                viewModelScope.launch {
                    effectFlow.emit(
                        ConsumableEvent(MitaRoArticleEffect.ShowCustomizeArea(event.ca))
                    )
                }
                // The click is logged before replaceCustomizeAreasIfNeeded runs, so the logs refer
                // to the area the user actually tapped.
                customizeAreaEventLogger.logClick(event.ca)
                val logKey = TrackingKey.MitaRoDetailKey
                eopLogger.sendSimple(
                    service = EopService.MitaRo,
                    action = EopAction.Tap,
                    page = logKey,
                    contents = "customize_area"
                )
                customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(event.ca)
            }
            is MitaRoArticleEvent.AppearCustomizeArea -> {
                // This event only logs the view; it emits no effect and does not change state.
                customizeAreaEventLogger.logView(event.ca)
                val logKey = TrackingKey.MitaRoDetailKey
                eopLogger.sendSimple(
                    service = EopService.MitaRo,
                    action = EopAction.View,
                    page = logKey,
                    contents = "customize_area"
                )
            }
            MitaRoArticleEvent.Appear -> {
                // The page view is sent only once the article is in state. An Appear that arrives
                // before loading finishes sends nothing and is not retried.
                _state.value.item?.let {
                    val logKey = TrackingKey.MitaRoDetailKey
                    eopLogger.sendSimple(
                        service = EopService.MitaRo,
                        action = EopAction.PageView,
                        page = logKey,
                        contents = it.id.value.buildLogKey("pcolumn_article_")
                    )
                }
            }
            MitaRoArticleEvent.ClickShare -> {
                // This branch does nothing at all, neither effect nor log, while no article is
                // loaded. For a title "Heart" and shareUrl "u", the shared text is "Heart u".
                state.value.item?.let {
                    viewModelScope.launch {
                        effectFlow.emit(
                            ConsumableEvent(
                                MitaRoArticleEffect.Share(
                                    text = it.title + " " + it.shareUrl
                                )
                            )
                        )
                    }
                    eopLogger.sendSimple(
                        service = EopService.MitaRo,
                        action = EopAction.Tap,
                        page = TrackingKey.MitaRoDetailKey,
                        contents = "coordination"
                    )
                }
            }
        }
    }
}
