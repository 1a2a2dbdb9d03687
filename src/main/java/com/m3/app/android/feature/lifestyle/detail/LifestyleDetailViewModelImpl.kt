/*
 * Runs a paged detail screen for lifestyle articles, keeping the article id list and the current
 * page index in a state flow and sending one-shot effects wrapped in ConsumableEvent. The init
 * block seeds that state from the assisted arguments and starts a browsing-history writer that
 * joins loaded article titles with the current page. It also starts loading customize areas and
 * banners and logs the launch. dispatch moves the page index forward or back within the list
 * bounds and logs each tap. Deep links reach the effects flow only after a lifecycle owner calls
 * onCreate.
 */
package com.m3.app.android.feature.lifestyle.detail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.lifestyle.LifestyleStore
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.LifestyleEopLogger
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
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

class LifestyleDetailViewModelImpl @AssistedInject constructor(
    browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val eopLogger: LifestyleEopLogger,
    lifestyleStore: LifestyleStore,
    contentsStore: ContentsStore,
    customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val deepLinkStore: DeepLinkStore,
    @Assisted articleIdList: List<LifestyleArticleId>,
    @Assisted currentPage: Int,
    @Assisted launcherId: LauncherId,
) : ViewModel(), LifestyleDetailContract {

    /**
     * Page 0 is only a placeholder: init replaces it with the assisted currentPage and
     * articleIdList before it starts any collectors.
     */
    private val _state = MutableStateFlow(
        LifestyleDetailContract.State(
            currentPage = 0
        )
    )
    override val state: StateFlow<LifestyleDetailContract.State>
        get() = _state

    /**
     * With no replay and no buffer, an effect emitted while nobody collects is dropped, and emit
     * suspends until every active collector has received it.
     */
    private val _uiEvents = MutableSharedFlow<ConsumableEvent<LifestyleDetailContract.LifestyleDetailEffect>>()
    override val effects: Flow<ConsumableEvent<LifestyleDetailContract.LifestyleDetailEffect>>
        get() = _uiEvents

    override fun onCreate(owner: LifecycleOwner) {
        // Collection runs only while the owner is at least STARTED, the default for
        // flowWithLifecycle, and ends with the owner's lifecycleScope.
        owner.lifecycleScope.launch {
            // Forwards each not yet handled deep link as an effect, then marks it handled
            deepLinkStore.events
                .flowWithLifecycle(owner.lifecycle)
                .collect { event ->
                    if (!event.handled) {
                        _uiEvents.emit(
                            ConsumableEvent(
                                LifestyleDetailContract.LifestyleDetailEffect.DeepLink(
                                    event.content.appDeepLink
                                )
                            )
                        )

                        // This is set only after emit returns, so the effect has been handed to
                        // current collectors before the event counts as handled and is skipped on
                        // later deliveries.
                        event.handled = true
                    }
                }
        }
    }

    /**
     * Because of distinctUntilChanged, history is saved again only when the shown article changes.
     * Example with pages A and B: loading A saves A, and loading B in the background keeps the
     * pair at A, so nothing is saved. Moving to B saves B, and returning to A saves A again.
     */
    init {
        // This runs before the combine below is launched, so the history writer never indexes with
        // the placeholder page.
        _state.update {
            it.copy(
                currentPage = currentPage,
                articleIdList = articleIdList
            )
        }

        // Records the currently shown article in the browsing history
        combine(
            // The titles of the articles loaded so far, by id.
            lifestyleStore.detailEvents.runningFold(emptyMap<LifestyleArticleId, String>()) { titles, item ->
                titles + (item.id to item.title)
            },
            _state
        ) { titles, state ->
            val articleId = state.articleIdList[state.currentPage]
            // Yields null while the article is not yet loaded, so history is recorded only once
            // its title is known. This index throws unless articleIdList is non-empty and
            // currentPage is within its range.
            titles[articleId]?.let { title ->
                Pair(title, BrowsingHistoryService.LifestyleDetail(articleId))
            }
        }
            .filterNotNull()
            .distinctUntilChanged()
            .onEach { (articleTitle, lifestyleHistory) ->
                browsingHistoryActionCreator.saveHistory(articleTitle, lifestyleHistory)
            }
            .launchIn(viewModelScope)

        // Every click event from contentsStore becomes a RetryEffect, with no filtering by
        // article.
        contentsStore.clickEvents
            .onEach { _uiEvents.emit(ConsumableEvent(LifestyleDetailContract.LifestyleDetailEffect.RetryEffect)) }
            .launchIn(viewModelScope)

        // Only the loads are started here; this view model does not observe their results.
        customizeAreaActionCreator.loadCustomizeAreas(
            "m3comapp_18_1",
            listOf(CustomizeAreaDisplaySite.LifestyleDetail)
        )
        customizeAreaActionCreator.loadMtBanners(
            "m3comapp_18_1",
            listOf(MtBannerDisplaySite.LifestyleDetail)
        )

        // Runs once for each view model instance, because it sits in init.
        eopLogger.logLaunch(
            EopService.Lifestyle,
            TrackingKey.M3comapp_18_1Key,
            launcherId
        )
    }

    override fun dispatch(event: LifestyleDetailContract.LifestyleDetailAction) {
        when (event) {
            // This action changes no page; it only asks the screen to close. It is launched
            // because emit can suspend.
            LifestyleDetailContract.LifestyleDetailAction.PageChangeAction -> {
                viewModelScope.launch {
                    _uiEvents.emit(
                        ConsumableEvent(
                            LifestyleDetailContract.LifestyleDetailEffect.ClosePageEffect
                        )
                    )
                }
            }

            LifestyleDetailContract.LifestyleDetailAction.LoadArticlesAction -> {
                val currentState = _state.value

                // Example with three articles: page 1 moves to 2, and page 2 stays at 2. With an
                // empty list, 0 < -1 is false, so the page stays 0.
                val isNotPathEnd = currentState.currentPage < (currentState.articleIdList.size - 1)
                val page = currentState.currentPage + if (isNotPathEnd) 1 else 0
                _state.update {
                    it.copy(currentPage = page)
                }

                // The tap is logged even when the page was already last and did not change.
                eopLogger.sendSimple(
                    EopService.Lifestyle,
                    EopAction.Tap,
                    TrackingKey.M3comapp_18_1Key,
                    "arrow_down"
                )
            }

            LifestyleDetailContract.LifestyleDetailAction.RefreshAction -> {
                val currentState = _state.value

                // The page moves back one but not below 0. Page 2 becomes 1, and page 0 stays 0.
                val isNotPathStart = currentState.currentPage > 0
                val page = currentState.currentPage - if (isNotPathStart) 1 else 0
                _state.update {
                    it.copy(currentPage = page)
                }

                // Like the forward move, this logs the tap even when the page was already 0.
                eopLogger.sendSimple(
                    EopService.Lifestyle,
                    EopAction.Tap,
                    TrackingKey.M3comapp_18_1Key,
                    "arrow_up"
                )
            }
        }
    }

    /**
     * Dagger builds this factory and supplies the injected dependencies, while the caller passes
     * the assisted arguments. currentPage must be a valid index into articleIdList, because the
     * history writer indexes the list with it.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            articleIdList: List<LifestyleArticleId>,
            currentPage: Int,
            launcherId: LauncherId
        ): LifestyleDetailViewModelImpl
    }
}
