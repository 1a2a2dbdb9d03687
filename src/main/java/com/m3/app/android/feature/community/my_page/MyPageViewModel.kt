/*
 * Builds the state for the community my-page screen. At construction it subscribes to the user,
 * community, contents and deep-link stores and merges what they emit into one state flow and three
 * event streams. User state sets or clears the username. Blocked-user data becomes a list of
 * non-zero report counts, and load results become success or failure signals. Errors from the user
 * and community stores go to the errors flow. The load request is issued last in init, after every
 * collector has been launched.
 */
package com.m3.app.android.feature.community.my_page

import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.community.CommunityActionCreator
import com.m3.app.android.domain.community.CommunityStore
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.user.UserStore
import community.BlockedUsers
import deeplink.Author
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.ConsumableEvent
import user.UserState
import viewstate.StateHandle

class MyPageViewModel(
    private val handle: StateHandle,
    communityStore: CommunityStore,
    private val actionCreator: CommunityActionCreator,
    deepLinkStore: DeepLinkStore,
    userStore: UserStore,
    contentsStore: ContentsStore,
) : ViewModel() {

    /**
     * The whole screen reads from this. Item holds the latest non-null blocked-user data, and
     * inappropriateReportItems is always rebuilt from that same value.
     */
    data class State(
        val username: String? = null,
        val item: BlockedUsers? = null,
        val isInappropriateSectionExpanding: Boolean = false,
        val inappropriateReportItems: List<InappropriateReportData> = emptyList(),
    ) {
        /**
         * Pairs a string resource for a complaint category with its count. Only counts above zero
         * are stored.
         */
        data class InappropriateReportData(
            @StringRes val titleRes: Int,
            val count: Int,
        )
    }

    sealed class Event {
        object Idle: Event()
        object Loading : Event()
        data class DeepLink(
            val appDeepLink: Author,
            val uri: Uri?,
        ) : Event()
    }

    sealed class Signal {
        object Success : Signal()
        object Failure : Signal()
    }

    private var loading = false
    val state = MutableStateFlow(State())
    /**
     * Has no replay, so anything emitted while nothing collects is lost. That is why the deep-link
     * path waits for a subscriber.
     */
    val events = MutableSharedFlow<ConsumableEvent<Event>>()
    /**
     * Signals and errors both replay their last value, so a collector that attaches late still
     * receives the most recent outcome.
     */
    val signals = MutableSharedFlow<ConsumableEvent<Signal>>(replay = 1)
    val errors = MutableSharedFlow<ConsumableEvent<Throwable>>(replay = 1)

    init {
        // Every update request emits Loading. The request's payload is ignored.
        contentsStore.updateRequests
            .onEach { events.emit(ConsumableEvent(Event.Loading)) }
            .launchIn(viewModelScope)

        userStore.state
            .onEach {
                // Loaded copies the username and Idle clears it. Error leaves the username as it
                // is and only forwards the throwable.
                when (it) {
                    is UserState.Loaded -> state.update { cur ->
                        cur.copy(
                            username = it.user.username(),
                        )
                    }
                    is UserState.Error -> errors.emit(ConsumableEvent(it.throwable))
                    UserState.Idle -> state.update { cur -> cur.copy(username = null) }
                }
            }.launchIn(viewModelScope)

        // Null values are skipped, so the state keeps its previous item until real blocked-user
        // data arrives.
        communityStore.blockedUsers.filterNotNull()
            .onEach {
                // Builds the seven categories in a fixed order, then drops every entry whose count
                // is not above zero. Example: with disagree=2, privacy=1 and the rest 0, the list
                // is two entries, disagree then privacy.
                state.update { cur ->
                    cur.copy(
                        item = it,
                        inappropriateReportItems = listOf(
                            State.InappropriateReportData(
                                titleRes = R.string.community_label_disagree,
                                count = it.disagree,
                            ),
                            State.InappropriateReportData(
                                titleRes = R.string.community_label_defamation_complaint,
                                count = it.defamation,
                            ),
                            State.InappropriateReportData(
                                titleRes = R.string.community_label_privacy_complaint,
                                count = it.privacy,
                            ),
                            State.InappropriateReportData(
                                titleRes = R.string.community_label_illegal_complaint,
                                count = it.illegal,
                            ),
                            State.InappropriateReportData(
                                titleRes = R.string.community_label_immoral_complaint,
                                count = it.immoral,
                            ),
                            State.InappropriateReportData(
                                titleRes = R.string.community_label_vandal_complaint,
                                count = it.vandal,
                            ),
                            State.InappropriateReportData(
                                titleRes = R.string.community_label_other_complaint,
                                count = it.other,
                            ),
                        ).filter { it.count > 0 }
                    )
                }
            }.launchIn(viewModelScope)

        // A success or a failure each clears the loading flag before emitting a signal.
        communityStore.loadSucceeded
            .onEach {
                loading = false
                signals.emit(ConsumableEvent(Signal.Success))
            }
            .launchIn(viewModelScope)

        communityStore.loadFailed
            .onEach {
                loading = false
                signals.emit(ConsumableEvent(Signal.Failure))
            }
            .launchIn(viewModelScope)

        communityStore.exceptions
            .onEach { errors.emit(ConsumableEvent<Throwable>(it)) }
            .launchIn(viewModelScope)

        // Deep links are handled in their own coroutine because this collector can suspend while
        // it waits.
        viewModelScope.launch {
            deepLinkStore.deepLinkEvents
                .collect {
                    // Each deep link is delivered once, then marked as handled
                    if (!it.handled) {
                        // Suspends until at least one collector is subscribed to events. This
                        // keeps the deep link from being dropped, and later deep links wait behind
                        // it.
                        events.subscriptionCount.first { count -> count > 0 }
                        events.emit(ConsumableEvent(Event.DeepLink(it.content.first, it.content.second)))
                        // Marked only after the emit succeeds, so a redelivered link that has
                        // already been shown is skipped.
                        it.handled = true
                    }
                }
        }

        // Results come back through blockedUsers, loadSucceeded, loadFailed and exceptions, all of
        // which are already being collected.
        actionCreator.loadMyPageItem()
    }
}
