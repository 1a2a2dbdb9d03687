/*
 * Drives a screen that lists the messages of one profile, which is either of type MR or MYMR. On
 * creation it asks the action creator to load the first page, then watches three store flows. The
 * per-id message map fills the list and the paging flag, the message event flow stops the refresh
 * spinner, and read errors are passed on to `errors` and hide every spinner. The view sends
 * actions through `dispatch`, which turn into action-creator loads or into one-shot effects on a
 * shared flow. `onResume` logs a page view.
 */
package com.m3.app.android.feature.dorranex.mrmessagelist

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.dorranex.DorranexActionCreator
import com.m3.app.android.domain.dorranex.DorranexStore
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.dorranex.model.DorranexMrType
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.DorranexEop
import com.m3.app.shared.feature.eop.sendSimple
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

/**
 * The profile and launcher id come in through the assisted factory, and the logger, store and
 * action creator come from the graph; the first load and all store subscriptions start as soon as
 * an instance is built.
 */
class DorranexMrMessageListViewModelImpl @AssistedInject constructor(
    private val dorranexEopLogger: DorranexEop,
    dorranexStore: DorranexStore,
    private val dorranexActionCreator: DorranexActionCreator,
    @Assisted private val mrProfile: DorranexListItem.MrProfile,
    @Assisted private val launcherId: LauncherId,
) : ViewModel(), MrMessageListContract {
    @AssistedFactory
    interface ViewModelFactory {
        /**
         * Dagger matches these assisted parameters to the constructor by type, not by name, so
         * `useProfile` feeds `mrProfile`; keep the two parameter lists in step when either one
         * changes.
         */
        fun create(
            useProfile: DorranexListItem.MrProfile,
            launcherId: LauncherId,
        ): DorranexMrMessageListViewModelImpl
    }

    // region field

    private val mutableState = MutableStateFlow(MrMessageListContract.MrMessageListState()).also { state ->
        state.update {
            // Starts with the loading spinner shown because `init` fires a load before any data
            // exists; it is hidden only once the store emits this profile's entry or a read error
            // arrives.
            it.copy(
                mrProfile = mrProfile,
                isLoadingVisible = true,
            )
        }
    }

    override val state: StateFlow<MrMessageListContract.MrMessageListState>
        get() = mutableState

    /**
     * With no replay and no buffer, `emit` suspends until every collector takes the value, and a
     * value emitted while nothing collects is dropped; this is why each emit runs inside
     * `viewModelScope.launch` rather than in `dispatch` itself.
     */
    private val mutableEffects = MutableSharedFlow<ConsumableEvent<MrMessageListContract.MrMessageListEffect>>()

    override val effects: Flow<ConsumableEvent<MrMessageListContract.MrMessageListEffect>>
        get() = mutableEffects

    /**
     * A public flow that only the `readEvents` collector feeds; it has no buffer either, so errors
     * raised before the view subscribes are lost.
     */
    val errors: MutableSharedFlow<AppException> = MutableSharedFlow()

    /**
     * Gates paging; it stays false until the first page for this id arrives, so
     * `AppearLastListItem` does nothing before then.
     */
    private var hasMore: Boolean = false

    // endregion

    // region call API

    init {
        // The branch on type is exhaustive, and each type has its own load call; `PullToRefresh`
        // repeats the same choice.
        when (mrProfile.mrType) {
            DorranexMrType.MR -> {
                dorranexActionCreator.loadMRMessageListMRMessageItems(
                    mrId = mrProfile.mrId.value
                )
            }

            DorranexMrType.MYMR -> {
                dorranexActionCreator.loadMRMessageListMyMRMessageItems(
                    mrId = mrProfile.mrId.value
                )
            }
        }

        // The store holds messages for many ids, and `mapNotNull` skips any emission without this
        // profile's key, so other profiles' updates never touch this state.
        dorranexStore.currentMessage.mapNotNull { map ->
            map[mrProfile.mrId.value]
        }.onEach { items ->
            mutableState.update {
                it.copy(
                    listItems = items.items,
                    isLoadingVisible = false,
                    isRefreshing = false,
                    isAdditionalLoadingVisible = false,
                )
            }
            // The store's `readableMore` decides whether reaching the end of the list may ask for
            // another page.
            hasMore = items.readableMore
        }.launchIn(viewModelScope)

        // Only ends the refresh spinner; the list itself changes only through the `currentMessage`
        // collector.
        dorranexStore.messageEventFlow.onEach {
            mutableState.update {
                it.copy(isRefreshing = false)
            }
        }.launchIn(viewModelScope)

        // `errors.emit` may suspend until error collectors receive, so the spinner reset below
        // runs only after delivery.
        dorranexStore.readEvents.onEach {
            errors.emit(it)
            mutableState.value = mutableState.value.copy(
                isLoadingVisible = false,
                isRefreshing = false,
                isAdditionalLoadingVisible = false,
            )
        }.launchIn(viewModelScope)

        // EOP
        dorranexEopLogger.logLaunch(
            EopService.Dorranex,
            TrackingKey.MrMessageListLaunch,
            launcherId,
        )
    }

    // endregion

    // region observe view input

    override fun dispatch(event: MrMessageListContract.MrMessageListAction) {
        when (event) {
            MrMessageListContract.MrMessageListAction.AppearLastListItem -> {
                // The `isAdditionalLoadingVisible` check stops repeated paging requests while one
                // is pending; the flag is cleared when the store emits this id's list or a read
                // error.
                if (!state.value.isAdditionalLoadingVisible && hasMore) {
                    val item = state.value.listItems.lastOrNull()
                    // The paging key depends on the last item's type: an `EDetailMessage` passes
                    // its `receiveTime`, a `VDetailMessage` passes its `messageHeaderId`, and any
                    // other last item makes no request.
                    when (item) {
                        is DorranexListItem.EDetailMessage -> {
                            mutableState.update {
                                it.copy(isAdditionalLoadingVisible = true)
                            }
                            dorranexActionCreator.loadMRMessageListAdditionalMRMessageItems(
                                mrId = mrProfile.mrId.value,
                                receiveTime = item.receiveTime,
                            )
                        }

                        is DorranexListItem.VDetailMessage -> {
                            mutableState.update {
                                it.copy(isAdditionalLoadingVisible = true)
                            }
                            dorranexActionCreator.loadMRMessageListAdditionalMyMRMessageItems(
                                mrId = mrProfile.mrId.value,
                                messageHeaderId = item.messageHeaderId.value,
                            )
                        }

                        else -> Unit
                    }
                }
            }

            is MrMessageListContract.MrMessageListAction.ClickMrMessage -> {
                // Only `EDetailMessage` rows become detail parameters, so the index points into
                // this filtered list and not into `listItems`; for example, with [profile, E1, E2]
                // and a tap on E2 the parameters are [E1, E2] and the index is 1.
                val items = state.value.listItems
                    .filterIsInstance<DorranexListItem.EDetailMessage>()
                    .map {
                        DorranexMessageDetailParameter(
                            messageType = it.messageType,
                            mrType = DorranexMrType.MR,
                            mrId = it.mrId,
                            messageBodyId = it.messageBodyId,
                            isAlreadyRead = it.alreadyRead,
                        )
                    }

                // A row counts as the tapped one only when both `mrId` and `messageBodyId` match;
                // if none does, the index is -1 and is still sent.
                val startIndex = items.toList().indexOfFirst {
                    it.mrId == event.item.mrId
                        && it.messageBodyId == event.item.messageBodyId
                }

                // Launch
                viewModelScope.launch {
                    // Emitted in a coroutine because the unbuffered shared flow may suspend; the
                    // logging call below runs without waiting for this emit.
                    mutableEffects.emit(
                        ConsumableEvent(
                            MrMessageListContract.MrMessageListEffect.ShowMessageDetail(
                                parameters = items.toList(),
                                initialIndex = startIndex,
                                projectPerformanceParameter = ProjectPerformanceParameter("m3comapp_2_1_1"),
                                categoryId = DorranexCategoryId.Registered,
                            )
                        )
                    )
                }
                // EOP
                dorranexEopLogger.sendMessageTitle(
                    messageType = event.item.messageType,
                    mrId = event.item.mrId,
                    messageBodyId = event.item.messageBodyId,
                )
            }

            is MrMessageListContract.MrMessageListAction.ClickMyMrMessage -> {
                // Mirrors the MR branch for `VDetailMessage` rows, tagging each parameter as MYMR;
                // the index is likewise taken within the filtered list.
                val items = state.value.listItems
                    .filterIsInstance<DorranexListItem.VDetailMessage>()
                    .map {
                        DorranexMessageDetailParameter(
                            messageType = it.messageType,
                            mrType = DorranexMrType.MYMR,
                            mrId = it.mrId,
                            messageBodyId = it.messageBodyId,
                            isAlreadyRead = it.alreadyRead,
                        )
                    }

                val startIndex = items.toList().indexOfFirst {
                    it.mrId == event.item.mrId
                        && it.messageBodyId == event.item.messageBodyId
                }

                // Launch
                viewModelScope.launch {
                    mutableEffects.emit(
                        ConsumableEvent(
                            MrMessageListContract.MrMessageListEffect.ShowMessageDetail(
                                parameters = items.toList(),
                                initialIndex = startIndex,
                                projectPerformanceParameter = ProjectPerformanceParameter("m3comapp_2_1_1"),
                                categoryId = DorranexCategoryId.Registered,
                            )
                        )
                    )
                }
                // EOP
                dorranexEopLogger.sendMessageTitle(
                    messageType = event.item.messageType,
                    mrId = event.item.mrId,
                    messageBodyId = event.item.messageBodyId,
                )
            }

            // Reloads the first page with the same type-based call as `init`; `isRefreshing` goes
            // back to false when the store emits this id's list, a message event or a read error.
            MrMessageListContract.MrMessageListAction.PullToRefresh -> {
                mutableState.update {
                    it.copy(isRefreshing = true)
                }
                when (mrProfile.mrType) {
                    DorranexMrType.MR -> {
                        dorranexActionCreator.loadMRMessageListMRMessageItems(
                            mrId = mrProfile.mrId.value,
                        )
                    }

                    DorranexMrType.MYMR -> {
                        dorranexActionCreator.loadMRMessageListMyMRMessageItems(
                            mrId = mrProfile.mrId.value,
                        )
                    }
                }
            }

            // The view is expected to close the screen when it consumes the `Finish` effect.
            MrMessageListContract.MrMessageListAction.ClickClose -> {
                viewModelScope.launch {
                    mutableEffects.emit(
                        ConsumableEvent(
                            MrMessageListContract.MrMessageListEffect.Finish
                        )
                    )
                }
            }
        }
    }

    /**
     * Runs on every resume, so each return to the screen logs another page view.
     */
    override fun onResume(owner: LifecycleOwner) {
        val messageType = mrProfile.messageType
        val mrId = mrProfile.mrId

        // The contents key is the lowercased message type, the id and `top`; for example, a type
        // value of "Mr" with id 42 gives "mr_42_top".
        dorranexEopLogger.sendSimple(
            service = EopService.Dorranex,
            action = EopAction.PageView,
            page = TrackingKey.MrMessageListPageView,
            contents = "${messageType.value.lowercase()}_${mrId.value}_top",
        )
    }

    // endregion
}
