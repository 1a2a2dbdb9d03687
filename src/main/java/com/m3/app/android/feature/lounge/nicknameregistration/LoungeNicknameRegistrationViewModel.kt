/*
 * Drives nickname registration for lounge members: it fetches nicknames at creation and tracks the
 * chosen or typed nickname, loading and error, merging them with the store's nickname list into
 * one uiState. Store flows feed that state: refreshEventFlow ends loading and preselects the first
 * nickname, hideEventFlow ends loading and records an error, and scrollEventFlow queues a
 * registered Finish event. Finish events sit in a list exposed as nicknamesFlow until consumeEvent
 * removes them, and cancel queues an unregistered one.
 */
package com.m3.app.android.feature.lounge.nicknameregistration

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.lounge.LoungeActionCreator
import com.m3.app.android.domain.lounge.LoungeStore
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.LoungeEopLogger
import app.domain.NicknameInput
import app.domain.NicknameInput.NewNickname
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

/** [ViewModel] ラウンジ会員用ニックネーム登録 */
class LoungeNicknameRegistrationViewModel(
    private val loungeEopLogger: LoungeEopLogger,
    private val loungeActionCreator: LoungeActionCreator,
    loungeStore: LoungeStore,
) : ViewModel(), DefaultLifecycleObserver {

    private val nicknameInput = MutableStateFlow<NicknameInput>(NewNickname(""))
    private val error = MutableStateFlow<AppException?>(null)
    private val loading = MutableStateFlow(false)

    /**
     * combine emits nothing until every source has emitted, so uiState holds the default state
     * until refreshEventFlow produces a list. WhileSubscribed(2000) keeps the upstream collected
     * for two seconds after the last collector leaves.
     */
    val uiState = combine(
        loungeStore.refreshEventFlow,
        nicknameInput,
        error,
        loading,
    ) { nicknames, selectedNickname, appError, isLoading ->
        LoungeNicknameRegistrationUiState(
            nicknames = nicknames,
            selectedNicknameListValueType = selectedNickname,
            error = appError,
            isLoading = isLoading,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(2000),
        initialValue = LoungeNicknameRegistrationUiState(),
    )

    private val nicknames = MutableStateFlow<List<NicknameRegistrationEvent>>(emptyList())
    val nicknamesFlow = nicknames.asStateFlow()

    var nickname: String = ""

    init {
        loungeStore.refreshEventFlow
            .onEach {
                loading.value = false
                // A non-empty list preselects its head and replaces any current input. For
                // example, a list of two nicknames selects the first as Nickname, while an empty
                // list leaves the current input as it is.
                if (it.isNotEmpty()) nicknameInput.value = NicknameInput.Nickname(it.first())
            }
            .launchIn(viewModelScope)
        loungeStore
            .scrollEventFlow
            .onEach { nicknames.update { list -> list + NicknameRegistrationEvent.Finish(isRegistered = true) } }
            .launchIn(viewModelScope)
        loungeStore
            .hideEventFlow
            .onEach {
                loading.value = false
                error.value = it
            }
            .launchIn(viewModelScope)

        // Loading stays true until refreshEventFlow or hideEventFlow emits, because nothing else
        // in this class clears it.
        loading.value = true
        loungeActionCreator.fetchNicknames()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        loungeEopLogger.send(
            service = EopService.Lounge,
            action = EopAction.PageView,
            page = TrackingKey.NicknameRegistrationPage,
            contents = "nickname",
        )
    }

    /** Removes the handled event (by its id), so the next one becomes the head. */
    fun consumeEvent(event: NicknameRegistrationEvent) {
        // Matching is by description, so every queued event with an equal description is dropped,
        // not only one.
        nicknames.update { list -> list.filterNot { it.description == event.description } }
    }

    /** An existing nickname, or a new one whose text comes through [onInputNicknameChanged]. */
    fun onSelectNicknameListValueType(input: NicknameInput) {
        error.value = null
        nicknameInput.value = input
    }

    fun onInputNicknameChanged(text: String) {
        nicknameInput.value = NewNickname(text)
    }

    /** Registers the selected or entered nickname; the store's registered event closes the screen. */
    fun onClickOk() {
        loading.value = true
        error.value = null
        // The input is read at click time, so text typed after this point does not change the
        // request. Loading remains set until a store flow emits.
        val nickname = nicknameInput.value.toNickname()
        viewModelScope.launch { loungeActionCreator.registerNickname(nickname) }
    }

    /** Leaves without a registration. */
    fun onClickCancel() {
        nicknames.update { list -> list + NicknameRegistrationEvent.Finish(isRegistered = false) }
    }
}
