package com.m3.app.android.feature.elravel.detail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.analytics.AnalyticsLogger
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.elravel.ElraVelActionCreator
import com.m3.app.android.domain.elravel.ElraVelStore
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.elravel.model.toSharedModel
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
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@HiltViewModel(assistedFactory = ElraVelArticleViewModel.Factory::class)
class ElraVelArticleViewModel @AssistedInject constructor(
    private val analyticsLogger: AnalyticsLogger,
    private val elraVelEopLogger: ElraVelEopLogger,
    elraVelStore: ElraVelStore,
    elraVelActionCreator: ElraVelActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    @Assisted
    val _articleId: String,
) : ViewModel(), DefaultLifecycleObserver {

    @AssistedFactory
    interface Factory {
        fun create(articleId: String): ElraVelArticleViewModel
    }

    val uiState = MutableStateFlow(ElraVelArticleUiState())

    /**
     * A list rather than a single value so events arriving before the screen consumes them queue
     * up instead of overwriting each other.
     */
    private val mutableEvents = MutableStateFlow(emptyList<DetailEvent>())
    val events = mutableEvents.asStateFlow()

    private val elraVelArticleId by lazy {
        ElraVelArticleId(_articleId)
    }

    init {
        val customizeAreaFlow = customizeAreaStore.observeCustomizeArea(
            displaySite = CustomizeAreaDisplaySite.ElraVelDetail,
            scope = viewModelScope,
        )

        // Searches every loaded page for the article; emits null while it is absent, keeping the
        // loading state.
        elraVelStore.pages.map { pages ->
            pages.flatMap { page -> page.items }
                .firstOrNull { item -> item.articleId == elraVelArticleId }
        }.onEach { item ->
            uiState.update {
                it.copy(item = item)
            }
        }.launchIn(viewModelScope)

        // Loading is started after the pages observer is set up, so the result reaches the ui
        // state when it lands in the store.
        elraVelActionCreator.loadDetailItem(articleId = elraVelArticleId.value)

        // Every success from the store's article events queues a share request and every failure
        // queues an error for the screen to show.
        elraVelStore.articleEvents.onEach { event ->
            when (event) {
                is Success ->
                    mutableEvents.update {
                        it + DetailEvent.OpenShare(articleId = event.value.value)
                    }

                is Failure ->
                    mutableEvents.update {
                        it + DetailEvent.ShowError(value = event.error)
                    }
            }
        }.launchIn(viewModelScope)

        customizeAreaFlow.onEach { customizeArea ->
            uiState.update { state ->
                state.copy(customizeArea = customizeArea)
            }
        }.launchIn(viewModelScope)
    }

    fun removeEvent(event: DetailEvent) {
        // Removes every queued event with the same label, not just this instance, so duplicates of
        // the same kind are dropped together.
        mutableEvents.update { events -> events.filter { it.label != event.label } }
    }

    /**
     * Runs on every resume, so returning to the screen logs a fresh page view each time.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        elraVelEopLogger.sendSimple(
            EopService.ElraVel,
            EopAction.PageView,
            TrackingKey.M3comapp_28_1Key,
            id = "elravel_" + elraVelArticleId.toSharedModel().value,
        )
        analyticsLogger.log(
            hashMapOf(
                "screen" to "elravel_detail",
                "event" to "view",
                "article_id" to elraVelArticleId.value,
            ),
        )
    }
}
