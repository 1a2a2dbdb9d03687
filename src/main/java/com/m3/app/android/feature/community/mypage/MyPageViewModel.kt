/*
 * Builds the community my-page screen by merging the user name, the my-page item and its nonzero
 * report counts from several stores into one `uiState` flow, and turns store signals into one-shot
 * events wrapped in `ConsumableEvent`. The init block starts one collector per store in
 * `viewModelScope` and requests the my-page fetch after them. `dispatch` toggles the report
 * section or sends a block-status change. `isRefreshing` lets only one change through until the
 * store sends a refresh or retry request.
 */
package com.m3.app.android.feature.community.mypage

import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.community.ui.CommunityMyPageItem
import app.result.Resource
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.community.CommunityActionCreator
import com.m3.app.android.domain.community.CommunityStore
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.user.UserStore
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.android.feature.community.R
import com.m3.app.shared.feature.eop.CommunityEopLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MyPageViewModel(
    val eopLogger: CommunityEopLogger,
    communityStore: CommunityStore,
    private val communityActionCreator: CommunityActionCreator,
    deepLinkStore: DeepLinkStore,
    userStore: UserStore,
    contentsStore: ContentsStore,
) : ViewModel() {
    val uiState = MutableStateFlow(State())

    sealed class DeepLinkResult {
        data class DeepLink(val appDeepLink: DeepLinkDestination, val uri: Uri?) : DeepLinkResult()
        object Closed : DeepLinkResult()
        object Unresolved : DeepLinkResult()
    }

    sealed class UiCommand {
        object Refresh : UiCommand()
        object Retry : UiCommand()
    }

    /**
     * None of these event flows has replay, so a value emitted while nothing collects is lost
     * rather than queued for a later subscriber.
     */
    val deepLinkEvents = MutableSharedFlow<ConsumableEvent<DeepLinkResult>>()
    val commandEvents = MutableSharedFlow<ConsumableEvent<UiCommand>>(0)
    val errorEvents = MutableSharedFlow<ConsumableEvent<AppException>>(0)

    /**
     * Set only by `dispatch` and cleared only by the refresh and retry collectors below, so a
     * store that never answers leaves block changes disabled.
     */
    private var isRefreshing = false

    init {
        // Any content click emits `Closed` on the same stream the deep links use.
        contentsStore.clickEvents.onEach {
            deepLinkEvents.emit(ConsumableEvent(DeepLinkResult.Closed))
        }.launchIn(viewModelScope)
        userStore.state.onEach { resource ->
            when (resource) {
                // On Loading the name is cleared. On Error the previous value's name stays shown,
                // and the exception, if any, is also sent as an error event.
                Resource.Loading -> uiState.update { it.copy(username = null) }
                is Resource.Success,
                is Resource.Refreshing,
                -> uiState.update { it.copy(username = resource.valueOrNull?.name) }
                is Resource.Error -> {
                    uiState.update { it.copy(username = resource.previousValue?.name) }
                    resource.exception?.let { errorEvents.emit(ConsumableEvent(it)) }
                }
            }
        }.launchIn(viewModelScope)
        // A null item is skipped, so the screen keeps its last item. For example, disagree 2,
        // privacy 0 and other 1 give two rows, contribution then other, in the listed order.
        communityStore.myPageItem.filterNotNull().onEach { item ->
            val inappropriateReportItems = listOf(
                State.InappropriateReportData(R.string.community_inappropriate_contribution, item.disagreeCount),
                State.InappropriateReportData(R.string.community_inappropriate_defamation, item.defamationCount),
                State.InappropriateReportData(R.string.community_inappropriate_privacy, item.privacyCount),
                State.InappropriateReportData(R.string.community_inappropriate_contravention, item.contraventionCount),
                State.InappropriateReportData(R.string.community_inappropriate_publicorder, item.publicOrderCount),
                State.InappropriateReportData(R.string.community_inappropriate_troll, item.trollCount),
                State.InappropriateReportData(R.string.community_inappropriate_other, item.otherCount),
            ).filter { it.count > 0 }
            uiState.update { it.copy(item = item, inappropriateReportItems = inappropriateReportItems) }
        }.launchIn(viewModelScope)
        // Both store answers end the pending block change before the command is sent to the
        // screen.
        communityStore.refreshRequests.onEach {
            isRefreshing = false
            commandEvents.emit(ConsumableEvent(UiCommand.Refresh))
        }.launchIn(viewModelScope)
        communityStore.retryRequests.onEach {
            isRefreshing = false
            commandEvents.emit(ConsumableEvent(UiCommand.Retry))
        }.launchIn(viewModelScope)
        communityStore.errors.onEach { errorEvents.emit(ConsumableEvent(it)) }.launchIn(viewModelScope)

        viewModelScope.launch {
            // Forward only deep links not handled yet, marking each as handled once emitted.
            deepLinkStore.events.filter { !it.handled }.collect { event ->
                val (appDeepLink, uri) = event.content
                // Suspends until at least one collector is subscribed, since an emit with no
                // subscriber would drop the link. `handled` is set only after the emit returns.
                deepLinkEvents.subscriptionCount.first { it > 0 }
                deepLinkEvents.emit(ConsumableEvent(DeepLinkResult.DeepLink(appDeepLink, uri)))
                event.handled = true
            }
        }

        // Called once per view model, after all the collectors above are launched.
        communityActionCreator.fetchMyPage()
    }

    /**
     * The footer button opens or closes the report counts; a blocked user's switch blocks them
     * again or unblocks them, one change at a time ([isRefreshing] is cleared when the store
     * answers).
     */
    fun dispatch(event: MyPageAction.Event) {
        when (event) {
            // A tap flips the expanded flag; the report rows themselves are unchanged.
            MyPageAction.Event.ProfileTapped ->
                uiState.update { it.copy(isInappropriateSectionExpanding = !it.isInappropriateSectionExpanding) }

            is MyPageAction.Event.BlockStatusChanged -> {
                // A second switch change while one is pending is dropped, not queued.
                if (isRefreshing) return
                isRefreshing = true
                communityActionCreator.changeBlockStatus(event.id, event.isUnblocked)
            }
        }
    }

    data class State(
        val username: String? = null,
        val item: CommunityMyPageItem? = null,
        val isInappropriateSectionExpanding: Boolean = false,
        val inappropriateReportItems: List<InappropriateReportData> = emptyList(),
    ) {
        /**
         * Only counts above zero are ever stored here.
         */
        data class InappropriateReportData(@StringRes val titleRes: Int, val count: Int)
    }
}
