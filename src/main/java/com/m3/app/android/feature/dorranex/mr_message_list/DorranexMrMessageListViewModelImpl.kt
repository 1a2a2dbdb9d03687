/*
 * Backs a screen that lists one MR profile's messages, reading everything from a shared store and
 * pushing loads through an action creator. The init block seeds the state with the profile and a
 * loading flag, asks for the list that matches the profile's MR type, then subscribes to the
 * store's result map, refresh signals and errors, each of which rewrites the single state flow. UI
 * input arrives through onEvent, which either changes state and starts store loads, or emits
 * one-off effects on a replaying shared flow. Two flags, isProcessing and the private
 * isDataLoaded, gate the customize-area click until the store has delivered data.
 */
package com.m3.app.android.feature.dorranex.mr_message_list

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
import com.m3.app.android.domain.dorranex.model.DorranexMrId
import com.m3.app.android.domain.dorranex.model.DorranexMrType
import com.m3.app.android.feature.common.ext.toEopLauncherId
import com.m3.app.android.feature.dorranex.mr_message_list.DorranexMrMessageListViewModel.DorranexMrMessageListAction
import com.m3.app.android.feature.dorranex.mr_message_list.DorranexMrMessageListViewModel.DorranexMrMessageListEffect
import com.m3.app.android.feature.dorranex.mr_message_list.DorranexMrMessageListViewModel.DorranexMrMessageListState
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.DorranexEopLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import eop.EopPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapper.toBodyId
import mapper.toMessageType
import mapper.toMrId

/**
 * MRごとのメッセージ一覧画面のViewModel
 */
class DorranexMrMessageListViewModelImpl @AssistedInject constructor(
    private val dorranexEopLogger: DorranexEopLogger,
    dorranexStore: DorranexStore,
    private val dorranexActionCreator: DorranexActionCreator,
    @Assisted private val mrProfile: DorranexListItem.MrProfile,
    @Assisted private val launcherId: LauncherId
) : ViewModel(),
    DorranexMrMessageListViewModel
{
    private val _state: MutableStateFlow<DorranexMrMessageListState> = MutableStateFlow(DorranexMrMessageListState())
    // Exposes the same mutable flow as a read-only type, so every state change made here reaches
    // collectors.
    override val state: StateFlow<DorranexMrMessageListState> = _state

    // With replay of one, the latest effect is replayed to any collector that subscribes later,
    // including one that re-subscribes after a configuration change.
    private val _uiEffect: MutableSharedFlow<Event<DorranexMrMessageListEffect>> = MutableSharedFlow(replay = 1)
    override val uiEffect: Flow<Event<DorranexMrMessageListEffect>> = _uiEffect

    private val errorEvent = MutableSharedFlow<AppException>()

    // Copied from each store result for this MR; until a result reports true, CustomizeAreaClick
    // is ignored.
    private var isDataLoaded: Boolean = false

    init {
        // Set before any subscription starts, so the screen shows the profile with a loading
        // indicator until the first result arrives.
        _state.update {
            it.copy(
                mrProfile = mrProfile,
                isLoading = true
            )
        }

        // Only MR and MYMR types trigger a load; for any other type nothing is requested here, and
        // isLoading stays true unless the map already holds an entry for this id.
        if (mrProfile.mrType == DorranexMrType.MR) {
            dorranexActionCreator.openMrMessageList(mrProfile.mrId)
        } else if (mrProfile.mrType == DorranexMrType.MYMR) {
            dorranexActionCreator.openMyMrMessageList(mrProfile.mrId)
        }

        // Emissions whose map has no entry for this profile's id are dropped, so updates that
        // carry only other MRs leave the state untouched.
        dorranexStore.mrMap
            .mapNotNull { it[DorranexMrId(mrProfile.mrId)] }
            .onEach { result ->
                _state.update {
                    // Every accepted result also clears isProcessing and hides the customize area,
                    // which ends the lock set by CustomizeAreaClick.
                    it.copy(
                        items = result.items,
                        isLoading = false,
                        isCustomizeAreaVisible = false,
                        isProcessing = false,
                    )
                }
                // Assigned after the state update, outside the flow, so the guard in onEvent reads
                // it on the main path only.
                isDataLoaded = result.isDataLoaded
            }
            .launchIn(viewModelScope)

        // データのリフレッシュ開始時にカスタマイズエリアを非表示
        dorranexStore.refreshEvent
            .onEach {
                _state.update {
                    it.copy(isCustomizeAreaVisible = false)
                }
            }
            .launchIn(viewModelScope)

        // On failure the loading and processing flags are cleared as well; without that, the
        // spinner would stay up and isProcessing would keep blocking CustomizeAreaClick.
        dorranexStore.errorFlow
            .onEach {
                errorEvent.emit(it)
                _state.value = _state.value.copy(
                    isLoading = false,
                    isCustomizeAreaVisible = false,
                    isProcessing = false
                )
            }
            .launchIn(viewModelScope)

        // Sent once per view-model instance, while onResume sends its page view every time the
        // lifecycle resumes.
        dorranexEopLogger.sendPage(EopService.Dorranex, EopPage.DorranexMrList, launcherId.toEopLauncherId())
    }

    override fun onResume(owner: LifecycleOwner) {
        // The label is the lowercased message type value, an underscore, the MR id value and
        // "_top"; a type value "ABC" with id "42" gives "abc_42_top".
        dorranexEopLogger.sendPageView(
            EopService.Dorranex,
            EopAction.PageView,
            EopPage.DorranexTop,
            mrProfile.messageType.toMessageType().value.lowercase() +
                    "_" +
                    mrProfile.mrId.toMrId().value +
                    "_top"
        )
    }

    override fun onEvent(event: DorranexMrMessageListAction) {
        when (event) {
            DorranexMrMessageListAction.CustomizeAreaClick -> {
                // Ignored while a previous request is in flight or before data is loaded; only the
                // first list item is checked, and if it is neither message kind nothing is sent
                // and isProcessing stays false.
                if (!_state.value.isProcessing && isDataLoaded) {
                    val message = _state.value.items.firstOrNull()
                    if (message is DorranexListItem.EDetailMessage) {
                        _state.update { it.copy(isProcessing = true) }
                        dorranexActionCreator.openEDetailMessage(mrProfile.mrId, message.detail)
                    } else if (message is DorranexListItem.VDetailMessage) {
                        _state.update { it.copy(isProcessing = true) }
                        dorranexActionCreator.openVDetailMessage(mrProfile.mrId, message.detail)
                    }
                }
            }
            is DorranexMrMessageListAction.EDetailMessageClick -> {
                // Only E-detail items from the current state are included, each tagged with the MR
                // type whatever the profile's own type is, so the effect's index refers to this
                // filtered list and not to items.
                val params = (_state.value.items.filterIsInstance<DorranexListItem.EDetailMessage>())
                    .map {
                        DorranexMessageDetailParameter(
                            messageType = it.messageType,
                            mrType = DorranexMrType.MR,
                            mrId = it.mrId,
                            bodyId = it.bodyId,
                            kind = it.category
                        )
                    }
                    .toList()

                // Position among the filtered params; for items [E(a), V(b), E(c)], clicking c
                // yields params [a, c] and index 1, and a message no longer in the state yields
                // -1.
                val index = params.indexOfFirst {
                    it.mrId == event.message.mrId &&
                        it.bodyId == event.message.bodyId
                }

                // emit is a suspend function, so it is launched in viewModelScope, and the log
                // call below runs without waiting for delivery.
                viewModelScope.launch {
                    _uiEffect.emit(Event(
                        DorranexMrMessageListEffect.ShowCustomizeArea(
                            index = index,
                            performanceParameter = ProjectPerformanceParameter("m3comapp_2_1_1"),
                            categoryId = DorranexCategoryId.Registered,
                            params = params
                        )
                    ))
                }

                // EOP送信
                dorranexEopLogger.sendDetailClick(
                    messageType = event.message.messageType.toMessageType(),
                    mrId = event.message.mrId.toMrId(),
                    bodyId = event.message.bodyId.toBodyId()
                )
            }
            is DorranexMrMessageListAction.VDetailMessageClick -> {
                // Mirrors the E-detail branch but collects only V-detail items and tags each with
                // the MYMR type.
                val params = (_state.value.items.filterIsInstance<DorranexListItem.VDetailMessage>())
                    .map {
                        DorranexMessageDetailParameter(
                            messageType = it.messageType,
                            mrType = DorranexMrType.MYMR,
                            mrId = it.mrId,
                            bodyId = it.bodyId,
                            kind = it.category
                        )
                    }
                    .toList()

                val index = params.indexOfFirst {
                    it.mrId == event.message.mrId &&
                        it.bodyId == event.message.bodyId
                }

                viewModelScope.launch {
                    _uiEffect.emit(Event(
                        DorranexMrMessageListEffect.ShowCustomizeArea(
                            index = index,
                            performanceParameter = ProjectPerformanceParameter("m3comapp_2_1_1"),
                            categoryId = DorranexCategoryId.Registered,
                            params = params
                        )
                    ))
                }

                // EOP送信
                dorranexEopLogger.sendDetailClick(
                    messageType = event.message.messageType.toMessageType(),
                    mrId = event.message.mrId.toMrId(),
                    bodyId = event.message.bodyId.toBodyId()
                )
            }


            // Shows the customize area and reloads the list; the store result that follows, or a
            // refresh event, sets the visibility back to false.
            DorranexMrMessageListAction.CustomizeAreaDetailClick -> {
                _state.update {
                    it.copy(isCustomizeAreaVisible = true)
                }
                if (mrProfile.mrType == DorranexMrType.MR) {
                    dorranexActionCreator.openMrMessageList(mrProfile.mrId)
                } else if (mrProfile.mrType == DorranexMrType.MYMR) {
                    dorranexActionCreator.openMyMrMessageList(mrProfile.mrId)
                }
            }
            // Changes no state; it only emits the ShowError effect for the UI to handle.
            DorranexMrMessageListAction.ErrorClick ->{
                viewModelScope.launch {
                    _uiEffect.emit(Event(DorranexMrMessageListEffect.ShowError))
                }
            }
        }
    }

    /**
     * [DorranexMrMessageListViewModelImpl]生成用のFactory定義
     */
    @AssistedFactory
    interface Factory {

        /**
         * [DorranexMrMessageListViewModelImpl]を生成する
         *
         * @param mrProfile 対象のMRのプロフィール
         * @param launcherId 呼び出し元の画面ID
         */
        fun create(
            mrProfile: DorranexListItem.MrProfile,
            launcherId: LauncherId
        ): DorranexMrMessageListViewModelImpl
    }
}
