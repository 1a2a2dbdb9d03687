/*
 * Backs a screen that pages through a list of articles, one article id per page, and exposes the
 * position as a StateFlow along with one-shot UI effects. Arrow events move the current page
 * within the list's bounds, and close emits Finish. The init block records each newly shown
 * article in browsing history, turns any contents click into FinishAll, and starts banner loading
 * and launch logging. Deep link events reach the UI only if the owner registers this object as a
 * lifecycle observer, because onCreate starts that collection.
 */
package com.m3.app.android.feature.elvarex.detail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.session.PersistentCookieManager
import app.tracking.keys.TrackingKey
import com.m3.app.android.EventStore
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.elvarex.ElvaRexStore
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ElvaRexEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ElvaRexDetailViewModel @AssistedInject constructor(
    browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val elvaRexEopLogger: ElvaRexEopLogger,
    elvaRexStore: ElvaRexStore,
    contentsStore: ContentsStore,
    customizeAreaActionCreator: CustomizeAreaActionCreator,
    deepLinkStore: DeepLinkStore,
    persistCookieManager: PersistentCookieManager,
    @Assisted
    articleIdList: List<ElvaRexArticleId>,
    @Assisted
    currentPage: Int,
    @Assisted
    launcherId: LauncherId,
) : ViewModel(),
    EventStore<ElvaRexDetailViewModel.UiEvent, ElvaRexDetailViewModel.UiEffect, ElvaRexDetailViewModel.State>,
    DefaultLifecycleObserver {

    /**
     * The assisted arguments seed the state, so currentPage must be a valid index into a non-empty
     * articleIdList, because the history flow in init reads articleIdList[currentPage] directly.
     */
    private val _state = MutableStateFlow(State(articleIdList = articleIdList, currentPage = currentPage))

    /**
     * With no replay or buffer, an effect emitted while nothing collects effects is dropped, not
     * queued.
     */
    private val _uiEffects = MutableSharedFlow<ConsumableEvent<UiEffect>>()
    override val effects: Flow<ConsumableEvent<UiEffect>> = _uiEffects

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted
            articleIdList: List<ElvaRexArticleId>,
            @Assisted
            currentPage: Int,
            @Assisted
            launcherId: LauncherId,
        ): ElvaRexDetailViewModel
    }

    data class State(
        val articleIdList: List<ElvaRexArticleId> = emptyList(),
        val currentPage: Int = 0,
    )

    sealed class UiEvent {
        data object ClickArrowUp : UiEvent()
        data object ClickArrowDown : UiEvent()
        data object ClickClose : UiEvent()
    }

    sealed class UiEffect {
        data object Finish : UiEffect()
        data object FinishAll : UiEffect()
        data class DeepLink(val appDeepLink: DeepLinkDestination) : UiEffect()
    }

    /**
     * Kept as a property because onCreate needs it after construction, and constructor parameters
     * are visible only in init blocks and initializers.
     */
    private val deepLinkStore: DeepLinkStore = deepLinkStore

    init {
        // The stored session cookies are copied into the WebView store before any article content
        // is loaded for this screen.
        persistCookieManager.syncCookies()
        // Records the currently shown article in the browsing history once it is loaded
        elvaRexStore
            .articleMap
            .combine(_state) { articles, state ->
                articles[state.articleIdList[state.currentPage]]?.let {
                    // The article's title names the history entry.
                    Pair(
                        it.title,
                        BrowsingHistoryService.ElvaRexDetail(
                            id = state.articleIdList[state.currentPage]
                        )
                    )
                }
            }.filterNotNull()
            .distinctUntilChanged()
            .onEach { browsingHistory ->
                val (contentsHistoryKey, contentsHistoryService) = browsingHistory
                // distinctUntilChanged saves only when the title/id pair differs from the previous
                // one, so reloading the same article is ignored. Paging 0 → 1 → 0 still saves
                // three entries, because consecutive pairs differ.
                browsingHistoryActionCreator.saveHistory(contentsHistoryKey, contentsHistoryService)
            }.launchIn(viewModelScope)

        // Any click reported by the contents store closes the whole chain of detail screens, not
        // just this one.
        contentsStore.clickEvents
            .onEach {
                _uiEffects.emit(ConsumableEvent(UiEffect.FinishAll))
            }.launchIn(viewModelScope)

        // Customize areas and in-house banners are requested under the same page key that the
        // logging calls use for this screen.
        customizeAreaActionCreator.loadCustomizeAreas(
            "m3comapp_23_1",
            listOf(CustomizeAreaDisplaySite.ElvaRexDetail)
        )

        customizeAreaActionCreator.loadInHouseBanners(
            "m3comapp_23_1",
            listOf(
                InHouseBannerDisplaySite.ElvaRexDetailTop,
                InHouseBannerDisplaySite.ElvaRexDetailEnquete
            )
        )

        elvaRexEopLogger.logLaunch(
            service = EopService.ElvaRex,
            page = TrackingKey.M3comapp_23_1Key,
            launcherId = launcherId,
        )
    }

    override fun dispatch(event: UiEvent) {
        when (event) {
            // Clamped at 0: on the first page newPage stays 0, yet the state is still updated and
            // the tap is still logged.
            UiEvent.ClickArrowUp -> {
                var newPage = _state.value.currentPage
                if (newPage > 0) newPage--

                _state.update {
                    it.copy(currentPage = newPage)
                }

                elvaRexEopLogger.sendSimple(
                    service = EopService.ElvaRex,
                    action = EopAction.Tap,
                    page = TrackingKey.M3comapp_23_1Key,
                    contents = "arrow_up"
                )
            }

            UiEvent.ClickArrowDown -> {
                var newPage = _state.value.currentPage
                // Clamped at the last index: with 3 ids and currentPage 2, the bound is 2, so the
                // page stays 2.
                if (newPage < _state.value.articleIdList.size - 1) newPage++

                _state.update {
                    it.copy(currentPage = newPage)
                }

                elvaRexEopLogger.sendSimple(
                    service = EopService.ElvaRex,
                    action = EopAction.Tap,
                    page = TrackingKey.M3comapp_23_1Key,
                    contents = "arrow_down"
                )
            }

            UiEvent.ClickClose -> {
                // emit is a suspending call and dispatch is not, so the effect is sent from a
                // coroutine in viewModelScope.
                viewModelScope.launch {
                    _uiEffects.emit(ConsumableEvent(UiEffect.Finish))
                }
            }
        }
    }

    /**
     * Collection runs in the owner's scope and is cancelled whenever the owner drops below
     * STARTED, then restarted when it is started again.
     */
    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(
                state = Lifecycle.State.STARTED
            ) {
                deepLinkStore.events.collect { event ->
                    if (!event.handled) {
                        _uiEffects.emit(
                            ConsumableEvent(
                                UiEffect.DeepLink(
                                    event.content.appDeepLink
                                )
                            )
                        )
                        // The flag is set only after emit returns, so an event whose emit is
                        // cancelled by a lifecycle stop is still unhandled and will be tried on
                        // the next start.
                        event.handled = true
                    }
                }
            }
        }
    }

    /**
     * Exposes the mutable state through a read-only StateFlow, so pages change only through
     * dispatch.
     */
    override val state: StateFlow<State>
        get() = _state
}
