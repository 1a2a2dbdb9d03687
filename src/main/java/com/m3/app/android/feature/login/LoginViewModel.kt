/*
 * Keeps the login screen's state in one LoginUiState flow. Auth state, auth error events and the
 * current announcement are copied into it as each store emits. Toasts are kept in a separate list
 * flow. As a lifecycle observer, it clears stored cookies and logs a page view on every resume.
 */
package com.m3.app.android.feature.login

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.PersistentCookieManager
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.announcement.AnnouncementStore
import com.m3.app.android.domain.auth.AuthActionCreator
import com.m3.app.android.domain.auth.AuthState
import com.m3.app.android.domain.auth.AuthStore
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.MyPageEopLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.m3.app.shared.feature.eop.sendSimple

class LoginViewModel(
    internal val eopLogger: MyPageEopLogger,
    internal val authActionCreator: AuthActionCreator,
    authStore: AuthStore,
    announcementStore: AnnouncementStore,
    private val persistCookieManager: PersistentCookieManager,
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Only a LoggedOut auth state prefills the login id. Any other state, or a null previous id,
     * starts the field empty.
     */
    internal val uiState = MutableStateFlow(
        LoginUiState(
            loginId = (authStore.state.value as? AuthState.LoggedOut)?.previousLoginId.orEmpty(),
        ),
    )
    val uiStateFlow = uiState.asStateFlow()

    internal val toasts = MutableStateFlow(emptyList<LoginResult>())
    val toastsFlow = toasts.asStateFlow()

    init {
        // The loading indicator stays visible while the state is logging in, keeping the form
        // blocked until the login result arrives.
        authStore.state.onEach { s ->
            uiState.update { it.copy(isLoadingVisible = s is AuthState.LoggingIn) }
        }.launchIn(viewModelScope)

        // Each emitted error replaces the stored appException, and nothing in this class clears it
        // again.
        authStore.events.onEach { error ->
            uiState.update { it.copy(appException = error) }
        }.launchIn(viewModelScope)

        // Each emission overwrites the stored announcement, so the screen shows the store's latest
        // value.
        announcementStore.stateFlow.onEach { announcement ->
            uiState.update { it.copy(announcement = announcement) }
        }.launchIn(viewModelScope)
    }

    fun dismissToast(event: LoginResult) {
        // Matches on label rather than identity, so every toast that shares the dismissed toast's
        // label is removed at once.
        toasts.update { list -> list.filterNot { it.label == event.label } }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Cookies are removed asynchronously, so the page-view log below may be sent before the
        // removal finishes.
        viewModelScope.launch {
            persistCookieManager.removeAllCookies()
        }

        // Runs on each resume, so coming back to the screen logs another page view.
        eopLogger.sendSimple(
            EopService.Login,
            EopAction.PageView,
            TrackingKey.LoginPage,
            "default",
        )
    }
}
