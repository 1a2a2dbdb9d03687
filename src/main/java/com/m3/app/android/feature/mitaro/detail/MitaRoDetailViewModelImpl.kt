/*
 * Drives a paged article detail screen whose state is the list of article ids plus the current
 * page index. Arrow events move that index within bounds and send a tap log, and a combined flow
 * of the store's loaded details and the state saves a browsing-history entry each time the shown
 * article's title and id pair changes. One-shot effects (finish, web view, deep link) go out
 * through a shared flow without replay. Scheme URLs are first resolved through the app repository
 * before choosing between internal deep-link dispatch and a web view. Deep-link store events are
 * forwarded only after onCreate, while the owner's lifecycle is active.
 */
package com.m3.app.android.feature.mitaro.detail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.common.UrlTypeDetector
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.mitaro.MitaRoStore
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailViewModel.Effect
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.MitaRoEopLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.tracking.keys.TrackingKey
import com.m3.app.shared.feature.eop.sendSimple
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
import logging.AppLog

class MitaRoDetailViewModelImpl @AssistedInject constructor(
    browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val mitaRoEopLogger: MitaRoEopLogger,
    mitaRoStore: MitaRoStore,
    private val appRepository: AppRepository,
    private val deepLinkActionCreator: DeepLinkActionCreator,
    contentsStore: ContentsStore,
    customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val deepLinkStore: DeepLinkStore,
    @Assisted articleIdList: List<MitaRoArticleId>,
    @Assisted initialPage: Int,
    @Assisted launcherId: LauncherId,
) : ViewModel(),
    MitaRoDetailViewModel {
    /**
     * The list, start page and launcher id come from the caller at creation, and initialPage must
     * be a valid index into articleIdList, because the history flow indexes the list with it
     * directly.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            articleIdList: List<MitaRoArticleId>,
            initialPage: Int,
            launcherId: LauncherId,
        ): MitaRoDetailViewModelImpl
    }

    private val mutableState = MutableStateFlow(
        MitaRoDetailViewModel.State(
            articleIdList = articleIdList,
            currentPage = initialPage,
        ),
    )
    override val state: StateFlow<MitaRoDetailViewModel.State>
        get() = mutableState

    /**
     * With replay 0 and no extra buffer, an effect emitted while no one collects is dropped, and
     * emit suspends until every current collector has taken it.
     */
    private val events =
        MutableSharedFlow<ConsumableEvent<MitaRoDetailViewModel.Effect>>(
            replay = 0,
        )
    override val effects: Flow<ConsumableEvent<MitaRoDetailViewModel.Effect>>
        get() = events

    /** 実際にユーザが閲覧した専門家コラムの画面ログを記録する */
    init {
        // Re-runs whenever the store's details map or the screen state changes, so moving pages or
        // finishing a load both produce a new candidate history entry.
        combine(
            mitaRoStore.details,
            mutableState,
        ) { details, state ->
            val articleId = state.articleIdList[state.currentPage]
            // Yields null while the current article has no loaded details; filterNotNull then
            // drops it, so history is saved only once the title is known.
            details[articleId]?.let { article ->
                Pair(
                    article.title,
                    BrowsingHistoryService.MitaRoDetail(id = articleId),
                )
            }
        }
            .filterNotNull()
            .distinctUntilChanged()
            .onEach { (title, meta) -> browsingHistoryActionCreator.saveHistory(title, meta) }
            .launchIn(viewModelScope)
    }

    // region ContentsNavigation
    init {
        // Any click event from the contents store closes every screen, whatever was clicked.
        contentsStore.clickEvents.onEach {
            events.emit(ConsumableEvent(Effect.FinishAll))
        }.launchIn(viewModelScope)
    }
    // endregion

    // region CustomizeArea
    init {
        // Requests the customize areas for the three positions on this screen, using the same
        // "from" value that scheme resolution sends.
        customizeAreaActionCreator.loadCustomizeAreas(
            from = "m3comapp_17_1",
            displaySites = listOf(
                CustomizeAreaDisplaySite.MitaRoDetailBottom,
                CustomizeAreaDisplaySite.MitaRoDetailMiddle,
                CustomizeAreaDisplaySite.MitaRoDetailTop,
            ),
        )
    }
    // endregion

    // region EOP
    init {
        // Runs once per ViewModel instance, so the launch is logged again only when a new instance
        // is created.
        mitaRoEopLogger.logLaunch(
            EopService.MitaRo,
            TrackingKey.MitaRoDetail,
            launcherId,
        )
    }
    // endregion

    override fun dispatch(event: MitaRoDetailViewModel.Event) {
        when (event) {
            is MitaRoDetailViewModel.Event.HandleScheme -> viewModelScope.launch {
                // The tapped URL is sent to the repository under this screen's name, and the
                // result decides where the user goes.
                when (val result = appRepository.fetchByNameAndUrl(event.url.toString(), "m3comapp_17_1")) {
                    is Result.Success -> {
                        val url = result.value
                        // Only the resolved URL is checked. If it is an app scheme, it is
                        // dispatched internally. For any other type, the web view gets the
                        // resolved URL.
                        when (UrlTypeDetector.detect(url)) {
                            // Only an app-scheme URL is dispatched internally; the two false flags
                            // are passed as they stand.
                            UrlTypeDetector.UrlType.M3COMAPP -> {
                                deepLinkActionCreator.dispatchUri(
                                    url,
                                    false,
                                    false,
                                )
                            }
                            else -> {
                                events.emit(
                                    ConsumableEvent(MitaRoDetailViewModel.Effect.ShowWebView(url)),
                                )
                            }
                        }
                    }
                    is Result.Failure -> {
                        // On failure the error is logged and the original, unresolved URL is
                        // opened in the web view instead.
                        AppLog.error(result.cause)
                        events.emit(
                            ConsumableEvent(MitaRoDetailViewModel.Effect.ShowWebView(event.url)),
                        )
                    }
                }
            }
            MitaRoDetailViewModel.Event.ClickArrowUp -> {
                // Subtracts 1 only above page 0, so page 3 becomes 2 while page 0 stays 0; an
                // unchanged value is not re-emitted by the StateFlow, so history is not saved
                // again.
                val nextPage = mutableState.value.currentPage -
                    if (mutableState.value.currentPage > 0) 1 else 0
                mutableState.update {
                    it.copy(currentPage = nextPage)
                }
                // タップパターンを記録する
                mitaRoEopLogger.sendSimple(
                    EopService.MitaRo,
                    EopAction.Tap,
                    TrackingKey.MitaRoDetail,
                    "arrow_up",
                )
            }
            MitaRoDetailViewModel.Event.ClickArrowDown -> {
                // Adds 1 only before the last index; with 5 articles page 3 becomes 4 and page 4
                // stays 4. With an empty list the bound is -1, so the page never moves.
                val nextPage = mutableState.value.currentPage +
                    if (mutableState.value.currentPage < mutableState.value.articleIdList.size - 1) 1 else 0
                mutableState.update {
                    it.copy(
                        currentPage = nextPage,
                    )
                }
                // タップパターンを記録する
                mitaRoEopLogger.sendSimple(
                    EopService.MitaRo,
                    EopAction.Tap,
                    TrackingKey.MitaRoDetail,
                    "arrow_down",
                )
            }
            MitaRoDetailViewModel.Event.ClickClose -> {
                // emit is a suspend call, so it needs a coroutine even for this one-shot effect.
                viewModelScope.launch {
                    events.emit(ConsumableEvent(MitaRoDetailViewModel.Effect.Finish))
                }
            }
        }
    }

    // region DeepLink
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Collection runs in the owner's scope and is paused by flowWithLifecycle whenever the
        // owner falls below STARTED, and it ends when the owner is destroyed.
        owner.lifecycleScope.launch {
            deepLinkStore.events
                .flowWithLifecycle(owner.lifecycle)
                .collect { consumable ->
                    if (!consumable.handled) {
                        // Only events not yet handled are forwarded, so the same deep link is not
                        // acted on twice.
                        events.emit(
                            ConsumableEvent(MitaRoDetailViewModel.Effect.DeepLink(consumable.content.appDeepLink)),
                        )
                        // Marks the event consumed after forwarding, so any later collector of the
                        // same event skips it.
                        consumable.handled = true
                    }
                }
        }
    }
    // endregion
}
