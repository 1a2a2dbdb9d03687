/*
 * Backs the article screen and is built through an assisted factory that supplies the article id.
 * On construction it launches collectors on its own scope for the store's pages, the store's
 * article errors and the customize area. It hands their values to onArticleLoaded, onArticleError
 * and onCustomizeAreaListLoaded, and it requests the article load. Actions for the screen are kept
 * as a list in events until the screen removes them. As a lifecycle observer registered by the
 * composable, it sends page-view logs each time the screen resumes.
 */
package com.m3.app.android.feature.elravel.detail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics3.AnalyticsLogger
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.elravel.ElraVelActionCreator
import com.m3.app.android.domain.elravel.ElraVelStore
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ElraVelEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@HiltViewModel(assistedFactory = ElraVelArticleViewModel.Factory::class)
class ElraVelArticleViewModel @AssistedInject constructor(
    private val analyticsLogger: AnalyticsLogger,
    internal val elraVelEopLogger: ElraVelEopLogger,
    elraVelStore: ElraVelStore,
    elraVelActionCreator: ElraVelActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    internal val customizeAreaActionCreator: CustomizeAreaActionCreator,
    internal val customizeAreaEventLogger: CustomizeAreaLogger,
    @Assisted
    val _articleId: String,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Named in the HiltViewModel annotation, this factory lets the runtime article id be injected;
     * the composable calls it through withCreationCallback.
     */
    @AssistedFactory
    interface Factory {
        fun create(articleId: String): ElraVelArticleViewModel
    }

    val uiState = MutableStateFlow(ElraVelArticleUiState())

    /**
     * Events are held as a list inside a state flow, so an event stays visible to every collector
     * until removeEvent drops it, rather than being consumed on delivery.
     */
    internal val mutableEvents = MutableStateFlow(emptyList<DetailEvent>())
    val events = mutableEvents.asStateFlow()

    /**
     * The raw id is wrapped once, on first use, and its value serves both the load request and the
     * page-view logs.
     */
    internal val elraVelArticleId by lazy {
        ElraVelArticleId(_articleId)
    }

    init {
        // The customize-area flow is given viewModelScope as its coroutine scope.
        val customizeAreaFlow = customizeAreaStore.observeCustomizeArea(
            displaySite = CustomizeAreaDisplaySite.ElraVelDetail,
            coroutineScope = viewModelScope,
        )

        // Passes on the article once the store's pages hold it; until then the state keeps
        // loading.
        flow { elraVelStore.pages.collect(ElraVelArticleMapNotNullCollector(this, this@ElraVelArticleViewModel)) }
            .onEach { item -> onArticleLoaded(item) }
            .launchIn(viewModelScope)

        // The load request is issued after the pages collector has been launched.
        elraVelActionCreator.loadDetailItem(articleId = elraVelArticleId.value)

        // Every failure from the store's article events queues an error for the screen to show.
        elraVelStore.articleEvents.onEach { error -> onArticleError(error) }.launchIn(viewModelScope)

        customizeAreaFlow.onEach { list -> onCustomizeAreaListLoaded(list) }.launchIn(viewModelScope)
    }

    fun removeEvent(event: DetailEvent) {
        // Matching is by label rather than identity, so removing one event also removes any other
        // queued event with the same label; an unknown label leaves the list unchanged.
        mutableEvents.update { events -> events.filter { it.label != event.label } }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // This runs on every resume, so returning to the screen sends another page view. The
        // tracking string is the article id prefixed with "elravel_", so id "123" gives
        // "elravel_123".
        elraVelEopLogger.sendSimple(
            EopService.ElraVel,
            EopAction.PageView,
            TrackingKey.M3comapp_28_1Key,
            "elravel_" + elraVelArticleId.value,
        )
        // The analytics event is a plain map carrying the screen name, the event type and the
        // article id.
        analyticsLogger.logEvent(
            hashMapOf<String, Any>(
                "screen" to "elravel_detail",
                "event" to "view",
                "article_id" to elraVelArticleId.value,
            ),
        )
    }
}
