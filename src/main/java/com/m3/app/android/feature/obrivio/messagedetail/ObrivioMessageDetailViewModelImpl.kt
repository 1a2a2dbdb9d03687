/*
 * Drives a paged message detail screen: it holds the list of message parameters and the current
 * page index in a state flow, and moves that index forward or back when the screen dispatches
 * effects. Whenever the current page or the store's loaded details change, it pairs the page's
 * message with its loaded body and records a browsing-history entry. Store click events, deep-link
 * events and page events are turned into one-shot actions on a shared flow for the screen to act
 * on. Creation also requests customize areas and logs a launch, and `onCreate` must be called with
 * the screen's lifecycle owner for deep links to be forwarded.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService.ObrivioDetail
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.obrivio.ObrivioStore
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailContract.ObrivioMessageDetailAction
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailContract.ObrivioMessageDetailEffect
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailContract.ObrivioMessageDetailState
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ObrivioEop
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

/**
 * Built through the assisted `Factory`, so the page list, starting page, category and launcher
 * come from the caller while the stores and loggers are injected.
 */
class ObrivioMessageDetailViewModelImpl @AssistedInject constructor(
    browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val obrivioEopLogger: ObrivioEop,
    private val obrivioStore: ObrivioStore,
    contentsStore: ContentsStore,
    customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val deepLinkStore: DeepLinkStore,
    @Assisted detailParameterList: List<ObrivioDetailParameter>,
    @Assisted currentPage: Int,
    @Assisted projectPerformanceParameter: ProjectPerformanceParameter,
    @Assisted categoryId: ObrivioCategoryId?,
    @Assisted launcherId: LauncherId,
) : ViewModel(), ObrivioMessageDetailContract {

    /**
     * Single source of truth for the screen; `currentPage` is meant to index
     * `detailParameterList`.
     */
    private val _state = MutableStateFlow(ObrivioMessageDetailState())

    /**
     * 利用者への返答
     */
    private val _events = MutableSharedFlow<ConsumableEvent<ObrivioMessageDetailAction>>()

    init {
        // Replaces the default state before the history pipeline below starts, so its first
        // combination already reads the caller's page.
        _state.update {
            ObrivioMessageDetailState(
                detailParameterList = detailParameterList,
                currentPage = currentPage,
                categoryId = categoryId,
                projectPerformanceParameter = projectPerformanceParameter
            )
        }

        // Re-runs whenever either the store's detail map or the screen state changes, for example
        // on a page move or when a body finishes loading.
        combine(obrivioStore.detailState, _state) { details, state ->
            val param = state.detailParameterList[state.currentPage]
            // Yields null while the current page's body is not yet in the store; the
            // `filterNotNull` step drops that case, so history is saved only once the body is
            // there.
            val obrivioItem = details[param.messageBodyId] ?: return@combine null
            Pair(
                obrivioItem.title,
                ObrivioDetail(
                    parameter = param,
                    companyName = obrivioItem.companyName,
                    mslName = obrivioItem.senderName
                )
            )
        }
            .filterNotNull()
            .distinctUntilChanged()
            .onEach { (title, detail) ->
                browsingHistoryActionCreator.saveHistory(
                    title = title,
                    service = detail,
                )
            }.launchIn(viewModelScope)

        // Any click event from the contents store, whatever its value, is answered with a `Back`
        // action.
        contentsStore
            .clickEvents
            .onEach {
                _events.emit(ConsumableEvent(ObrivioMessageDetailAction.Back))
            }
            .launchIn(viewModelScope)

        // Runs once per view model instance, on creation only, not on each page change.
        customizeAreaActionCreator.loadCustomizeAreas(
            from = "m3comapp_22_2",
            displaySites = listOf(
                CustomizeAreaDisplaySite.ObrivioMessageDetail
            )
        )

        // Logged once at creation; later page moves are logged separately as taps in `dispatch`.
        obrivioEopLogger.logLaunch(
            service = EopService.Obrivio,
            page = TrackingKey.ObrivioMessageDetail,
            launcherId = launcherId
        )
    }

    /**
     * Exposes the shared flow as read-only; each action is wrapped in `ConsumableEvent` so the
     * screen can handle it once.
     */
    override val effects: Flow<ConsumableEvent<ObrivioMessageDetailAction>>
        get() = _events

    override fun dispatch(event: ObrivioMessageDetailEffect) {
        when (event) {
            ObrivioMessageDetailEffect.ShowError -> {
                // Emitting suspends, so it runs in a coroutine on `viewModelScope` and is
                // cancelled when the view model is cleared.
                viewModelScope.launch {
                    _events.emit(ConsumableEvent(ObrivioMessageDetailAction.Dismiss))
                }
            }

            // 次ページ
            ObrivioMessageDetailEffect.NavigateBack -> {
                // Moves up by one but stops at the last index; with 3 items, page 1 becomes 2, and
                // page 2 stays 2.
                val nextPage = with(_state.value) { currentPage + if (currentPage < detailParameterList.size - 1) 1 else 0 }
                // The new `currentPage` also triggers the history pipeline in `init`, so the newly
                // shown message is recorded once its body has loaded.
                _state.update {
                    it.copy(
                        currentPage = nextPage,
                        projectPerformanceParameter = ProjectPerformanceParameter(
                            pageContext = "m3comapp_22_2",
                            mkep = "arrow_down"
                        )
                    )
                }
                // Sent on every tap, even when the page was already at the end and did not change.
                obrivioEopLogger.sendSimple(
                    service = EopService.Obrivio,
                    action = EopAction.Tap,
                    page = TrackingKey.ObrivioMessageDetail,
                    contents = "arrow_down"
                )
            }

            // 前ページ
            ObrivioMessageDetailEffect.FinishActivity -> {
                // Moves down by one but never below 0; page 2 becomes 1, and page 0 stays 0.
                val previousPage = with(_state.value) { currentPage - if (currentPage > 0) 1 else 0 }
                _state.update {
                    it.copy(
                        currentPage = previousPage,
                        projectPerformanceParameter = ProjectPerformanceParameter(
                            pageContext = "m3comapp_22_2",
                            mkep = "arrow_up"
                        )
                    )
                }
                // Like the forward case, the tap is logged even when the index did not change.
                obrivioEopLogger.sendSimple(
                    service = EopService.Obrivio,
                    action = EopAction.Tap,
                    page = TrackingKey.ObrivioMessageDetail,
                    contents = "arrow_up"
                )
            }
        }
    }

    override val state: StateFlow<ObrivioMessageDetailState>
        get() = _state

    /**
     * Both collectors stop when the owner drops below STARTED and resume when it is started again.
     */
    override fun onCreate(owner: LifecycleOwner) {
        // DeepLink 処理
        
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                deepLinkStore.events
                    .filterNot { it.handled }
                    .collect { event ->
                        _events.emit(ConsumableEvent(ObrivioMessageDetailAction.DeepLink(event.content.appDeepLink)))
                        // Set only after `emit` returns, so the `filterNot` above skips this event
                        // if collection restarts after the next start.
                        event.handled = true
                    }
            }
        }
        // Works the same way as the deep-link collector above, but forwards the event's content
        // directly as the deep-link target.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                obrivioStore.pageFlow
                    .filterNot { it.handled }
                    .collect { event ->
                        _events.emit(ConsumableEvent(ObrivioMessageDetailAction.DeepLink(event.content)))
                        event.handled = true
                    }
            }
        }
    }

    @AssistedFactory
    fun interface Factory {
        fun create(
            idList: List<ObrivioDetailParameter>,
            currentPage: Int,
            projectPerformanceParameter: ProjectPerformanceParameter,
            obrivioCategoryId: ObrivioCategoryId?,
            launcherId: LauncherId,
        ): ObrivioMessageDetailViewModelImpl
    }
}
