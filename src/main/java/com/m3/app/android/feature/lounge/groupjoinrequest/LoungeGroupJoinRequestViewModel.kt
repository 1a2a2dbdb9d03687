package com.m3.app.android.feature.lounge.groupjoinrequest

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.lounge.LoungeActionCreator
import com.m3.app.android.domain.lounge.LoungeStore
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopSectionA
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import android.net.Uri
import app.lounge.LoungeGroupJoinRequestItem
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import app.tracking.keys.TrackingKey

/**
 * ラウンジのグループ参加申請画面の ViewModel
 */
class LoungeGroupJoinRequestViewModel @AssistedInject constructor(
    private val loungeEopLogger: EopSectionA,
    private val loungeActionCreator: LoungeActionCreator,
    loungeStore: LoungeStore,
    @Assisted _groupId: String
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Built on first use, so the raw id is wrapped only when fetchGroup or another reader first
     * needs it.
     */
    private val groupId by lazy { LoungeGroupId(_groupId) }

    private val isJoining = MutableStateFlow(value = false)
    private val errorMessageRes = MutableStateFlow<Int?>(value = null)
    private val showSuccess = MutableStateFlow(value = false)
    /**
     * Set before the fetch and cleared by any of the three store event streams, so a result of any
     * kind ends the processing display.
     */
    private val isProcessing = MutableStateFlow(value = false)

    /**
     * The store's group event has no replay, so the last group is kept here; the screen may start
     * collecting the state after the group arrived.
     */
    private val groupInfo = MutableStateFlow<LoungeGroupJoinRequestItem?>(value = null)

    /** The rule checkbox; the request can be sent only once it is checked. */
    private val isChecked = MutableStateFlow(value = false)

    /** UI状態（ViewModel管理分） + Store から取得するグループ情報 */
    val uiState: StateFlow<GroupJoinRequestUiState> = combine(
        groupInfo,
        isJoining,
        errorMessageRes,
        showSuccess,
        isProcessing
    ) { groupInfo, joinInProgress, errorResId, success, processing ->
        GroupJoinRequestUiState(
            groupInfo = groupInfo,
            isJoining = joinInProgress,
            errorMessageRes = errorResId,
            showSuccessAndClose = success,
            isProcessing = processing
        )
    }.combine(isChecked) { state, checked ->
        // A refused self-introduction shows its length with the inline error until it is edited.
        state.copy(isChecked = checked, tooLongSelfReportLength = state.errorMessageRes?.let { draftMessage.length })
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
        initialValue = GroupJoinRequestUiState()
    )

    /**
     * Events are queued as a list, so several can wait until the screen removes them one by one
     * with removePendingEvent.
     */
    private val pendingEvents = MutableStateFlow<List<GroupJoinRequestEvent>>(value = emptyList())
    /** イベント（イベントパターン） */
    val pendingEventsFlow: StateFlow<List<GroupJoinRequestEvent>> = pendingEvents.asStateFlow()

    /** 入力中のメッセージ（ViewModel保持） */
    var draftMessage: String = ""

    init {
        // グループ情報の取得完了で処理中表示を解除
        loungeStore.deleteEventFlow
            .onEach {
                groupInfo.value = it
                isProcessing.value = false
            }
            .launchIn(scope = viewModelScope)

        // 成功時: 成功表示 → 800ms後に画面を閉じる
        loungeStore.reportEventFlow
            .onEach {
                // Processing is cleared first, so the success display is not shown together with
                // the processing state.
                isProcessing.value = false
                showSuccess.value = true
                // The NavigateBack event is queued only after this 800ms pause, so the success
                // display stays visible that long before the screen closes.
                delay(timeMillis = 800L)
                pendingEvents.update { it + GroupJoinRequestEvent.NavigateBack }
            }
            .launchIn(scope = viewModelScope)

        loungeStore.pinEventFlow
            .onEach { error ->
                isProcessing.value = false
                // A self-introduction over the limit is shown under the field, not as a snackbar.
                if (error is AppException.Lounge.Validation.SelfReportTooLong) {
                    errorMessageRes.value = R.string.lounge_group_join_request_self_report_too_long
                    return@onEach
                }
                // Each error is appended rather than replacing earlier ones, so two errors in a
                // row give two ShowError events.
                pendingEvents.update { it + GroupJoinRequestEvent.ShowError(exception = error) }
            }
            .launchIn(scope = viewModelScope)

        // Set before fetchGroup, so the processing state is already on if the store answers at
        // once.
        isProcessing.value = true
        loungeActionCreator.fetchGroup(groupId.value)
    }

    /** Sends the join request with the self-introduction typed so far; the store answers with success or an error. */
    fun onClickJoinRequest() {
        isProcessing.value = true
        viewModelScope.launch {
            loungeActionCreator.sendGroupJoinRequest(draftMessage, groupId.value)
        }
    }

    fun onClickCheckbox() {
        isChecked.update { !it }
    }

    /** Keeps the text that will be sent; an edit clears the too-long error. */
    fun onSelfReportChanged(selfReport: String) {
        draftMessage = selfReport
        errorMessageRes.value = null
    }

    fun onClickCancel() {
        pendingEvents.update { it + GroupJoinRequestEvent.NavigateBack }
    }

    /** The error snackbar's retry: loads the group again if it never came, else sends the request again. */
    fun onClickErrorAction() {
        if (groupInfo.value == null) {
            isProcessing.value = true
            loungeActionCreator.fetchGroup(groupId.value)
        } else {
            onClickJoinRequest()
        }
    }

    /** A link in the group's rules opens in the external browser. */
    fun onClickLink(uri: Uri) {
        pendingEvents.update { it + GroupJoinRequestEvent.NavigateToExternalBrowser(uri) }
    }

    fun removePendingEvent(event: GroupJoinRequestEvent) {
        // Matches by key, so every queued event with the same key is removed, not just this
        // instance.
        pendingEvents.update { list -> list.filter { it.key != event.key } }
    }

    @AssistedFactory
    interface Factory {
        fun create(groupId: String): LoungeGroupJoinRequestViewModel
    }

    /**
     * Sends a page view on every resume, so returning to the screen logs again.
     */
    override fun onResume(owner: LifecycleOwner) {
        loungeEopLogger.sendSimple(
            service = EopService.Lounge,
            action = EopAction.PageView,
            page = TrackingKey.LoungeGroupJoinRequest,
            contents = "apply_for_join",
        )
    }
}
