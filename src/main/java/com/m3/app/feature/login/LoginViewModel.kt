/*
 * Holds the login screen's input fields in saved state, decides when the login button is enabled,
 * sends login requests to the auth action creator, and passes store errors and navigation requests
 * out as flows. The login id and password live in SavedStateHandle, so they come back after the
 * process is recreated. The store's error flow is copied into errorChannel for as long as
 * viewModelScope is alive. Forgot-password and sign-up clicks emit destinations wrapped in Event
 * on a shared flow.
 */
package com.m3.app.feature.login

import analytics.logScreenEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthActionCreator
import auth.AuthState
import com.m3.app.android.domain.auth.AuthStore
import common.LoginDestination
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import service.EventTracker
import ui.Event

internal class LoginViewModel(
    savedStateHandle: SavedStateHandle,
    private val authActionCreator: AuthActionCreator,
    authStore: AuthStore,
    private val analytics: EventTracker?,
) : ViewModel() {

    /**
     * Both fields are assigned in init from SavedStateHandle.
     */
    val loginId: MutableLiveData<String>
    val password: MutableLiveData<String>

    /**
     * Starts as false until the store flow emits; only AuthState.LoggedIn maps to true.
     */
    val isLoading: StateFlow<Boolean> = authStore.state.map {
        it == AuthState.LoggedIn
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val isLoginEnabled: LiveData<Boolean>
    /**
     * This flow has no replay or buffer, so an event emitted while nothing is collecting is lost.
     */
    private val navigationChannel = MutableSharedFlow<Event<LoginDestination>>()
    val navigationEvents: SharedFlow<Event<LoginDestination>> = navigationChannel
    val errorChannel = MutableSharedFlow<Throwable>()

    init {
        // An existing saved value wins over initialValue. If there is none and the store is
        // LoggedOut, its loginId fills the field; any other state, or a null loginId, gives "".
        loginId = savedStateHandle.getLiveData(
            key = KEY_LOGIN_ID,
            initialValue = (authStore.state.value as? AuthState.LoggedOut)?.loginId
                ?: "",
        )
        password =
            savedStateHandle.getLiveData(key = KEY_PASSWORD, initialValue = "")
        // Each source reads the other field's current value, so loginId "abc" with password ""
        // gives false. The value stays null until the mediator is observed.
        isLoginEnabled = MediatorLiveData<Boolean>().apply {
            addSource(loginId) { value = areInputsValid(it, password.value) }
            addSource(password) { value = areInputsValid(loginId.value, it) }
        }
        // errorChannel has no replay, so an error that arrives while nothing is collecting is
        // dropped.
        authStore.error
            .onEach {
                errorChannel.emit(it)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Null and empty both count as invalid, but whitespace-only input passes.
     */
    private fun areInputsValid(loginId: String?, password: String?): Boolean {
        return !loginId.isNullOrEmpty() && !password.isNullOrEmpty()
    }

    fun trackEvent(event: String?) {
        analytics.logScreenEvent(SCREEN_NAME, event)
    }

    fun onClickForgotPassword() {
        viewModelScope.launch {
            navigationChannel.emit(Event(LoginDestination.ForgotPassword))
        }
    }

    /**
     * Uses the values passed in, not loginId or password, and passes SCREEN_NAME along.
     */
    fun onClickLogin(loginId: String, password: String) {
        viewModelScope.launch {
            authActionCreator.login(loginId, password, SCREEN_NAME)
        }
    }

    fun onClickSignUp() {
        viewModelScope.launch {
            navigationChannel.emit(Event(LoginDestination.SignUp))
        }
    }

    companion object {
        // 画面名
        private const val SCREEN_NAME: String = "m3comapp_0_1"

        // loginId
        private const val KEY_LOGIN_ID: String = "loginId"

        // password
        private const val KEY_PASSWORD: String = "password"
    }

}
